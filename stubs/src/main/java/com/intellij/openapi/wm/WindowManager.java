// Stand-in for the host platform: com.intellij.openapi.wm.WindowManager
package com.intellij.openapi.wm;

public class WindowManager {
  private static final WindowManager INSTANCE = new WindowManager();

  public static WindowManager getInstance() {
    return INSTANCE;
  }

  /**
   * Ignores project; the platform searches only that project's frame.
   */
  public java.awt.Component getFocusedComponent(com.intellij.openapi.project.Project project) {
    return java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
  }

  public java.awt.Window getMostRecentFocusedWindow() {
    return java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
  }
}
