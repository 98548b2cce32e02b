// Stand-in for the host platform: the notification manager and its keys.
package com.intellij.notification.impl;

public class NotificationsManagerImpl {
  public static final Object NOTIFICATION_BALLOON_FLAG = "notification.balloon";
}
