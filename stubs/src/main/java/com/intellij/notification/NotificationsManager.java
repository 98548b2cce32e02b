// Stand-in for the host platform: the notifications manager.
package com.intellij.notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();

  private final List<Notification> shown = new ArrayList<>();

  public static NotificationsManager getNotificationsManager() {
    return INSTANCE;
  }

  synchronized void add(Notification notification) {
    shown.add(notification);
  }

  synchronized void remove(Notification notification) {
    shown.remove(notification);
  }

  /**
   * Ignores project and returns all stored notifications of the type; the platform filters them by
   * project.
   */
  @SuppressWarnings("unchecked")
  public synchronized <T extends Notification> T[] getNotificationsOfType(Class<T> type, com.intellij.openapi.project.Project project) {
    List<T> result = new ArrayList<>();
    for (Notification notification : shown) {
      if (type.isInstance(notification)) {
        result.add((T)notification);
      }
    }
    return result.toArray((T[])java.lang.reflect.Array.newInstance(type, 0));
  }
}
