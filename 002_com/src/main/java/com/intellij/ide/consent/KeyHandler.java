package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

import java.awt.event.KeyAdapter;

// Key listener of the e-mail field.
final class KeyHandler extends KeyAdapter {
  KeyHandler(ConsentDialogPanel panel, JBTextField field) {
  }
}
