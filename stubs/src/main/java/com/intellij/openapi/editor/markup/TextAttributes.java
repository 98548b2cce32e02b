// Stand-in for the host platform: colors and font style of a text range.
package com.intellij.openapi.editor.markup;

import java.awt.Color;
import java.util.Objects;

public class TextAttributes {
  private Color foregroundColor;
  private Color backgroundColor;
  private int fontType;

  public TextAttributes() { }

  public TextAttributes(Color foregroundColor, Color backgroundColor, int fontType) {
    this.foregroundColor = foregroundColor;
    this.backgroundColor = backgroundColor;
    this.fontType = fontType;
  }

  @Override public boolean equals(Object o) {
    return o instanceof TextAttributes t && Objects.equals(foregroundColor, t.foregroundColor)
           && Objects.equals(backgroundColor, t.backgroundColor) && fontType == t.fontType;
  }

  @Override public int hashCode() { return Objects.hash(foregroundColor, backgroundColor, fontType); }
}
