// Stand-in for the host platform: hides a tool window whose contents are all closed.
package com.intellij.ide.impl;

import com.intellij.openapi.wm.ToolWindow;
import com.intellij.ui.content.ContentManager;

public final class ContentManagerWatcher {
  private ContentManagerWatcher() { }

  public static void watchContentManager(ToolWindow toolWindow, ContentManager contentManager) { }
}
