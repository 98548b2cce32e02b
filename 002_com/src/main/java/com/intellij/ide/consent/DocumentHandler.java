/*
 * Document listener that sends insertions and removals on to changedUpdate, so every kind of text
 * edit ends in that one method.
 */
package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DocumentHandler implements DocumentListener {
  DocumentHandler(ConsentDialogPanel panel, JBTextField field) {
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    changedUpdate(e);
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    changedUpdate(e);
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
  }
}
