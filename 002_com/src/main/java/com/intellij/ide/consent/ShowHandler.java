/*
 * Consent host listener constructed with the consent dialog panel it belongs to.
 */
package com.intellij.ide.consent;

final class ShowHandler implements ConsentHost.Listener {
  ShowHandler(ConsentDialogPanel panel) {
  }
}
