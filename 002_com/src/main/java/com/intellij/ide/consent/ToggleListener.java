/*
 * Consent host listener created for the consent panel and one box.
 */
package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

final class ToggleListener implements ConsentHost.Listener {
  ToggleListener(ConsentDialogPanel panel, JBBox box) {
  }
}
