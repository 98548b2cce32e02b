package com.intellij.ide.consent;

// Host listener that brings the consent panel up.
final class ShowHandler implements ConsentHost.Listener {
  private final ConsentDialogPanel panel;

  ShowHandler(ConsentDialogPanel panel) {
    this.panel = panel;
  }
}
