package com.intellij.ide.consent;

// Host listener of the consent panel.
final class HostListener implements ConsentHost.Listener {
  private final ConsentDialogPanel panel;

  HostListener(ConsentDialogPanel panel) {
    this.panel = panel;
  }
}
