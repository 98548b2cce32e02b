/*
 * Turns a window-closing event into the dialog's cancel action, so closing the window behaves like
 * pressing Cancel.
 */
package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloser extends WindowAdapter {
  private final DialogWrapper dialog;

  WindowCloser(DialogWrapper dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    dialog.doCancelAction();
  }
}
