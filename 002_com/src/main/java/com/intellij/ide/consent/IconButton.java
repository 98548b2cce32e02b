/*
 * A Swing button subclass constructed with the consent dialog's panel.
 */
package com.intellij.ide.consent;

import javax.swing.JButton;

final class IconButton extends JButton {
  IconButton(ConsentDialogPanel panel) {
  }
}
