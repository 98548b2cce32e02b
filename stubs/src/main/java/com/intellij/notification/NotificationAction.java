// Stand-in for the host platform: com.intellij.notification.NotificationAction
package com.intellij.notification;

public abstract class NotificationAction extends com.intellij.openapi.actionSystem.AnAction {
}
