/*
 * A JBBox laid out along the axis passed to its constructor.
 */
package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

final class SpacerBox extends JBBox {
  SpacerBox(int axis) {
    super(axis);
  }
}
