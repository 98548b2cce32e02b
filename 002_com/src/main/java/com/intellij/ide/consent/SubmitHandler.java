package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;
import javax.swing.JButton;
import javax.swing.JEditorPane;

// Host listener of the verification card (text, field, submit button).
final class SubmitHandler implements ConsentHost.Listener {
  SubmitHandler(ConsentDialogPanel panel, JEditorPane editorPane, JBTextField field, JButton button) {
  }
}
