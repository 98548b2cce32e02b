// Stand-in for the host platform: com.intellij.ui.DarculaColors
package com.intellij.ui;

public final class DarculaColors {
  public static final java.awt.Color RED = new java.awt.Color(0xFA4B4B);
}
