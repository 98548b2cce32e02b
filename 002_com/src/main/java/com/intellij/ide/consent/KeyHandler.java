/*
 * Key adapter created for the consent panel and one text field.
 */
package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

import java.awt.event.KeyAdapter;

final class KeyHandler extends KeyAdapter {
  KeyHandler(ConsentDialogPanel panel, JBTextField field) {
  }
}
