// Stand-in for the host platform: image helpers.
package com.intellij.util.ui;

import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;

public final class ImageUtil {
  private ImageUtil() { }

  public static BufferedImage createImage(GraphicsConfiguration gc, int width, int height, int type) {
    return new BufferedImage(width, height, type);
  }
}
