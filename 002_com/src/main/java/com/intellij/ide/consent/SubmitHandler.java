/*
 * Consent host listener built from the consent panel, an editor pane, a text field and a button.
 */
package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;
import javax.swing.JButton;
import javax.swing.JEditorPane;

final class SubmitHandler implements ConsentHost.Listener {
  SubmitHandler(ConsentDialogPanel panel, JEditorPane editorPane, JBTextField field, JButton button) {
  }
}
