package com.intellij.ide.consent;

import com.intellij.ui.components.ActionLink;

// Host listener that shows the login link.
final class LinkListener implements ConsentHost.Listener {
  private final ConsentDialogPanel panel;
  private final ActionLink link;

  LinkListener(ConsentDialogPanel panel, ActionLink link) {
    this.panel = panel;
    this.link = link;
  }
}
