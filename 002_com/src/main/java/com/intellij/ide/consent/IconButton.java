package com.intellij.ide.consent;

import javax.swing.JButton;

// A login provider button of the consent panel.
final class IconButton extends JButton {
  IconButton(ConsentDialogPanel panel) {
  }
}
