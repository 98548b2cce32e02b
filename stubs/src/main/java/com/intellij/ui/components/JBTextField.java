// Stand-in for the host platform: a text field with an empty-text hint.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;

import javax.swing.JTextField;

public class JBTextField extends JTextField {
  private final StatusText emptyText = new StatusText();

  public StatusText getEmptyText() {
    return emptyText;
  }
}
