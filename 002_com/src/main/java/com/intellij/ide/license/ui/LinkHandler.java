package com.intellij.ide.license.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** The "more" link of an expandable panel: toggles its description. */
class LinkHandler implements HyperlinkListener {
  private final ExpandablePanel panel;

  LinkHandler(ExpandablePanel panel) {
    this.panel = panel;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      panel.onToggle();
    }
  }
}
