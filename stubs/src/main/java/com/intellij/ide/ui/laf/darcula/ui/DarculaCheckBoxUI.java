// Stand-in for the host platform: the check box look of the dark theme (the basic look here).
package com.intellij.ide.ui.laf.darcula.ui;

import javax.swing.plaf.basic.BasicCheckBoxUI;

public class DarculaCheckBoxUI extends BasicCheckBoxUI {
  public java.awt.Rectangle getTextRect(javax.swing.JCheckBox checkBox) {
    return new java.awt.Rectangle(28, 0, 0, 0);
  }
}
