package com.intellij.ide.consent;

// Host listener of the consent panel.
final class HostListener implements ConsentHost.Listener {
  HostListener(ConsentDialogPanel panel) {
  }
}
