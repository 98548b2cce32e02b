// Stand-in for the host platform: the editor font of a color scheme.
package com.intellij.openapi.editor.colors;

public class FontPreferences {
  public static final String DEFAULT_FONT_NAME = java.awt.Font.MONOSPACED;

  public String getFontFamily() { return DEFAULT_FONT_NAME; }

  public float getSize2D(String fontFamily) { return 13f; }

  public String getRegularSubFamily() { return null; }

  public String getBoldSubFamily() { return null; }
}
