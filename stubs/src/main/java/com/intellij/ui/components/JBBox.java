// Stand-in for the host platform: com.intellij.ui.components.JBBox
package com.intellij.ui.components;

public class JBBox extends javax.swing.Box {
  public JBBox(int axis) {
    super(axis);
  }

  public static JBBox createHorizontalBox() {
    return new JBBox(javax.swing.BoxLayout.X_AXIS);
  }
}
