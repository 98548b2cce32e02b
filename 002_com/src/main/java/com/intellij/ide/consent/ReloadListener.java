package com.intellij.ide.consent;

// Host listener of the consent panel opened to reload.
final class ReloadListener implements ConsentHost.Listener {
  ReloadListener(ConsentDialogPanel panel) {
  }
}
