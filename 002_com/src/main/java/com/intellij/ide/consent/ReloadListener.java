/*
 * Consent host listener built for the consent dialog panel alone.
 */
package com.intellij.ide.consent;

final class ReloadListener implements ConsentHost.Listener {
  ReloadListener(ConsentDialogPanel panel) {
  }
}
