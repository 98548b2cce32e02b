/*
 * Consent host listener created for the consent panel and an action link.
 */
package com.intellij.ide.consent;

import com.intellij.ui.components.ActionLink;

final class LinkListener implements ConsentHost.Listener {
  LinkListener(ConsentDialogPanel panel, ActionLink link) {
  }
}
