package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

// Host listener that shows the "already connected" row.
final class ToggleListener implements ConsentHost.Listener {
  private final ConsentDialogPanel panel;
  private final JBBox box;

  ToggleListener(ConsentDialogPanel panel, JBBox box) {
    this.panel = panel;
    this.box = box;
  }
}
