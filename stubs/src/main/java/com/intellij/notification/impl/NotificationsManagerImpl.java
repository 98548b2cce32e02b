// Stand-in for the host platform: the notification manager and its keys.
package com.intellij.notification.impl;

public class NotificationsManagerImpl {
  /** Client property of a balloon's content that shows a notification. */
  public static final Object NOTIFICATION_BALLOON_FLAG = "notification.balloon";
}
