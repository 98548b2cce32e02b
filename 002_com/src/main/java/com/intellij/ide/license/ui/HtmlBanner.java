/*
 * Inline banner showing an HTML message with a notification status, created for a notification
 * panel.
 */
package com.intellij.ide.license.ui;

import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;

class HtmlBanner extends InlineBanner {
  HtmlBanner(NotificationPanel<?> owner, String html, EditorNotificationPanel.Status status) {
    super(html, status);
  }
}
