package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

// Sets up the e-mail field of the consent panel.
final class TextFieldSupport {
  static void install(JBTextField field) {
    field.setColumns(24);
  }
}
