// Stand-in for the host platform: a balloon notification.
package com.intellij.notification;

public class Notification {
  private final String title;
  private final NotificationType type;

  public Notification(String title, NotificationType type) {
    this.title = title;
    this.type = type;
  }

  /**
   * Group id and content are discarded here, unlike the IntelliJ Platform, which keeps them.
   */
  public Notification(String groupId, String title, String content, NotificationType type) {
    this(title, type);
  }

  public void notify(com.intellij.openapi.project.Project project) {
    Notifications.Bus.notify(this);
  }

  public String getTitle() { return title; }

  public NotificationType getType() { return type; }

  public String getContent() { return ""; }

  public Notification addAction(com.intellij.openapi.actionSystem.AnAction action) {
    return this;
  }

  public void expire() {
    NotificationsManager.getNotificationsManager().remove(this);
  }
}
