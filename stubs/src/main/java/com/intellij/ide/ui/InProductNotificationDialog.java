// Stand-in for the host platform: the in-product notification dialog (off here).
package com.intellij.ide.ui;

public class InProductNotificationDialog {
  public InProductNotificationDialog(com.intellij.openapi.project.Project project, int kind, long time) {
  }

  public static boolean enabled() {
    return false;
  }

  public void show() {
  }

  public void handleAction() {
  }
}
