package com.intellij.ide.consent;

import com.intellij.ui.components.ActionLink;

// Host listener that shows the login link.
final class LinkListener implements ConsentHost.Listener {
  LinkListener(ConsentDialogPanel panel, ActionLink link) {
  }
}
