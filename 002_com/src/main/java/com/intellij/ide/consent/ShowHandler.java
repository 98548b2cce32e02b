package com.intellij.ide.consent;

// Host listener that brings the consent panel up.
final class ShowHandler implements ConsentHost.Listener {
  ShowHandler(ConsentDialogPanel panel) {
  }
}
