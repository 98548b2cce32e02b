package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

// Host listener of the e-mail field.
final class FieldChangeHandler implements ConsentHost.Listener {
  FieldChangeHandler(ConsentDialogPanel panel, JBTextField field) {
  }
}
