/*
 * Notification data subtype whose constructor takes category, texts and actions and relies on the
 * superclass's no-argument constructor.
 */
package com.intellij.ide.about;

import java.util.List;

import com.intellij.ide.licensing.NotificationCategory;
import com.intellij.ide.licensing.NotificationData;

public class ParsedNotification extends NotificationData {
  public ParsedNotification(NotificationCategory category, String body, String title, String header, List actions) {
  }
}
