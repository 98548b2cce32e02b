/*
 * Host listener type whose constructor takes a panel; it holds no state.
 */
package com.intellij.ide.consent;

final class HostListener implements ConsentHost.Listener {
  HostListener(ConsentDialogPanel panel) {
  }
}
