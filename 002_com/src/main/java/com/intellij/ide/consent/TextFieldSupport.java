/*
 * Sizes a text field to a preferred width of 24 columns.
 */
package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

final class TextFieldSupport {
  static void install(JBTextField field) {
    field.setColumns(24);
  }
}
