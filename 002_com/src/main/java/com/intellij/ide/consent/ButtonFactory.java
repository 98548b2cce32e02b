/*
 * Creates a button with the given text and registers one action listener on it.
 */
package com.intellij.ide.consent;

import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ButtonFactory {
  static JButton createButton(String text, ActionListener listener, long key) {
    JButton button = new JButton(text);
    button.addActionListener(listener);
    return button;
  }
}
