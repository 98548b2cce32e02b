// Stand-in for the host platform: com.intellij.ui.AppUIUtil
package com.intellij.ui;

/**
 * loadApplicationIcon always gives null in this stub, while the platform loads the application
 * icon at the requested size.
 */
public final class AppUIUtil {
  public static javax.swing.Icon loadApplicationIcon(com.intellij.ui.scale.ScaleContext context, int size) {
    return null;
  }

  public static Object getAdjustedFractionalMetricsValue() { return java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF; }

  public static void invokeOnEdt(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run(); else javax.swing.SwingUtilities.invokeLater(runnable);
  }
}
