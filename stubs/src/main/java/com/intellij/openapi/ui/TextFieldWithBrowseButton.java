// Stand-in for the host platform: a text field with a browse button.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TextFieldWithBrowseButton extends JPanel {
  private final JTextField textField = new JTextField(30);

  public TextFieldWithBrowseButton() {
    super(new BorderLayout());
    add(textField, BorderLayout.CENTER);
    add(new JButton("..."), BorderLayout.EAST);
  }

  public JTextField getTextField() { return textField; }

  public String getText() { return textField.getText(); }

  public void setText(String text) { textField.setText(text); }
}
