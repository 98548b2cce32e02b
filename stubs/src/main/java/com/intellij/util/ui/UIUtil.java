// Stand-in for the host platform: com.intellij.util.ui.UIUtil
package com.intellij.util.ui;

public final class UIUtil {
  public static void markAsShowing(javax.swing.JComponent component, boolean value) {
    component.putClientProperty("component.marked.showing", value ? Boolean.TRUE : null);
  }

  public static void setFosterParent(javax.swing.JComponent component, java.awt.Component parent) {
    component.putClientProperty("component.foster.parent", parent);
  }

  public static java.awt.Color getListBackground() {
    return javax.swing.UIManager.getColor("List.background");
  }

  /**
   * Ignores focused, unlike the platform, which gives an unfocused selection its own colour.
   */
  public static java.awt.Color getListBackground(boolean selected, boolean focused) {
    return javax.swing.UIManager.getColor(selected ? "List.selectionBackground" : "List.background");
  }

  public static java.awt.Color getListForeground(boolean selected, boolean focused) {
    return javax.swing.UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground");
  }

  /**
   * Returns the font as is; the platform adds fallbacks for missing glyphs.
   */
  public static java.awt.Font getFontWithFallback(java.awt.Font font) { return font; }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run(); else javax.swing.SwingUtilities.invokeLater(runnable);
  }

  public static int getDisplayMnemonicIndex(String text) {
    int index = text.indexOf('&');
    return index >= 0 && index + 1 < text.length() && text.charAt(index + 1) != '&' ? index : -1;
  }

  public static String removeMnemonic(String text) {
    int index = getDisplayMnemonicIndex(text);
    return index < 0 ? text : text.substring(0, index) + text.substring(index + 1);
  }

  public static java.awt.Color toAlpha(java.awt.Color color, int alpha) {
    return new java.awt.Color(color.getRed(), color.getGreen(), color.getBlue(), Math.max(0, Math.min(255, alpha)));
  }

  public static com.intellij.util.containers.JBTreeTraverser<java.awt.Component> uiTraverser(java.awt.Component root) {
    return new com.intellij.util.containers.JBTreeTraverser<>(root,
      c -> c instanceof java.awt.Container ? java.util.Arrays.asList(((java.awt.Container)c).getComponents()) : java.util.List.of());
  }

  public static void layoutRecursively(java.awt.Component component) {
    if (component instanceof java.awt.Container container) {
      container.doLayout();
      for (java.awt.Component child : container.getComponents()) layoutRecursively(child);
    }
  }

  /**
   * Always false here, unlike the platform, which checks the installed look and feel.
   */
  public static boolean isUnderDarcula() {
    return false;
  }
}
