// Stand-in for the host platform: com.intellij.util.ui.EdtInvocationManager
package com.intellij.util.ui;

public final class EdtInvocationManager {
  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      javax.swing.SwingUtilities.invokeAndWait(runnable);
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
