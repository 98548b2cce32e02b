// Stand-in for the host platform: a Dimension in unscaled units (scale 1).
package com.intellij.util.ui;

import java.awt.Dimension;

public class JBDimension extends Dimension {
  public JBDimension(int width, int height) {
    super(width, height);
  }
}
