package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;
import javax.swing.JButton;
import javax.swing.JEditorPane;

// Host listener of the verification card (text, field, submit button).
final class SubmitHandler implements ConsentHost.Listener {
  private final ConsentDialogPanel panel;
  private final JEditorPane editorPane;
  private final JBTextField field;
  private final JButton button;

  SubmitHandler(ConsentDialogPanel panel, JEditorPane editorPane, JBTextField field, JButton button) {
    this.panel = panel;
    this.editorPane = editorPane;
    this.field = field;
    this.button = button;
  }
}
