// Stand-in for the host platform: a UI font scaled for the screen (the plain dialog font here).
package com.intellij.util.ui;

import java.awt.Font;

public class JBFont extends Font {
  private JBFont(Font font) {
    super(font);
  }

  public static JBFont regular() { return new JBFont(new Font(Font.DIALOG, Font.PLAIN, 13)); }

  public static JBFont medium() { return regular(); }

  public static JBFont h1() { return regular().biggerOn(7.0F).asBold(); }

  public JBFont biggerOn(float size) { return new JBFont(deriveFont(getSize2D() + size)); }

  public JBFont asBold() { return new JBFont(deriveFont(Font.BOLD)); }
}
