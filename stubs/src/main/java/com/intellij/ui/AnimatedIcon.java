// Stand-in for the host platform: the busy spinner icon (a still empty icon here).
package com.intellij.ui;

import java.awt.image.BufferedImage;
import javax.swing.ImageIcon;

public class AnimatedIcon extends ImageIcon {
  AnimatedIcon() {
    super(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }

  public static class Default extends AnimatedIcon {
    public static final AnimatedIcon INSTANCE = new Default();
  }
}
