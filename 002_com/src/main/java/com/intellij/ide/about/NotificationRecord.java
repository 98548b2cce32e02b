/*
 * Notification that keeps its body text in its own field and returns it from getContent; the three
 * key parts are accepted but not stored.
 */
package com.intellij.ide.about;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

public class NotificationRecord extends Notification {
  private final String content;

  public NotificationRecord(String title, String content, char keyHigh, int keyMid, short keyLow, NotificationType type) {
    super(title, type);
    this.content = content;
  }

  @Override
  public String getContent() {
    return content;
  }
}
