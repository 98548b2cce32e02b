// Stand-in for the host platform: com.intellij.notification.Notifications (the notification bus)
package com.intellij.notification;

public interface Notifications {
  final class Bus {
    private Bus() {
    }

    public static void notify(Notification notification) {
      NotificationsManager.getNotificationsManager().add(notification);
    }
  }
}
