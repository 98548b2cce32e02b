// Stand-in for the host platform: com.intellij.util.ui.JBInsets
package com.intellij.util.ui;

/**
 * Values are not scaled here, unlike the platform's JBInsets.
 */
public class JBInsets extends java.awt.Insets {
  public JBInsets(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }

  public static JBInsets create(java.util.function.Supplier<java.awt.Insets> update, java.awt.Insets defaults) {
    java.awt.Insets value = update.get();
    return new JBInsets(value.top, value.left, value.bottom, value.right);
  }

  public static JBInsets emptyInsets() { return new JBInsets(0, 0, 0, 0); }
}
