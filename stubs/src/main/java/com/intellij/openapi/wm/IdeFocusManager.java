// Stand-in for the host platform: the IDE's focus manager.
package com.intellij.openapi.wm;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

public class IdeFocusManager {
  private static final IdeFocusManager INSTANCE = new IdeFocusManager();

  public static IdeFocusManager getGlobalInstance() { return INSTANCE; }

  public Component getFocusOwner() { return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(); }

  public Window getLastFocusedIdeWindow() { return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(); }

  /**
   * Does nothing here; the platform moves focus to the default component.
   */
  public void requestDefaultFocus(boolean forced) { }
}
