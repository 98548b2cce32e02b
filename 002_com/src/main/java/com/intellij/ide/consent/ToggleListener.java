package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

// Host listener that shows the "already connected" row.
final class ToggleListener implements ConsentHost.Listener {
  ToggleListener(ConsentDialogPanel panel, JBBox box) {
  }
}
