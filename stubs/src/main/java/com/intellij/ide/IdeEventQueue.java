// Stand-in for the host platform: the IDE's event queue.
package com.intellij.ide;

import java.awt.AWTEvent;
import java.awt.Component;

public final class IdeEventQueue {
  private static final IdeEventQueue INSTANCE = new IdeEventQueue();

  public static IdeEventQueue getInstance() { return INSTANCE; }

  public void dispatchEvent(AWTEvent event) {
    if (event.getSource() instanceof Component component) component.dispatchEvent(event);
  }
}
