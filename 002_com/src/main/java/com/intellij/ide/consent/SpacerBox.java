package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

// The row of login provider buttons.
final class SpacerBox extends JBBox {
  SpacerBox(int axis) {
    super(axis);
  }
}
