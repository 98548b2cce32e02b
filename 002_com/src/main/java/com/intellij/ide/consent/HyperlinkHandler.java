/*
 * Opens an activated link in the browser through BrowserUtil, using the link's description string
 * as the address.
 */
package com.intellij.ide.consent;

import com.intellij.ide.BrowserUtil;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class HyperlinkHandler implements HyperlinkListener {
  HyperlinkHandler(ConsentDialogPanel panel, JEditorPane editorPane) {
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only clicks open a link; the ENTERED and EXITED events caused by hovering are ignored.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      BrowserUtil.browse(e.getDescription());
    }
  }
}
