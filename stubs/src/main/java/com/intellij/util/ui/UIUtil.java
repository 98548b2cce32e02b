// Stand-in for the host platform: com.intellij.util.ui.UIUtil
package com.intellij.util.ui;

public final class UIUtil {
  public static java.awt.Color getListBackground() {
    return javax.swing.UIManager.getColor("List.background");
  }

  public static java.awt.Color getListBackground(boolean selected, boolean focused) {
    return javax.swing.UIManager.getColor(selected ? "List.selectionBackground" : "List.background");
  }

  public static java.awt.Color getListForeground(boolean selected, boolean focused) {
    return javax.swing.UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground");
  }

  public static java.awt.Font getFontWithFallback(java.awt.Font font) { return font; }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run(); else javax.swing.SwingUtilities.invokeLater(runnable);
  }

  /** The index of the mnemonic marker '&' in [text] (not a doubled "&&"), or -1. */
  public static int getDisplayMnemonicIndex(String text) {
    int index = text.indexOf('&');
    return index >= 0 && index + 1 < text.length() && text.charAt(index + 1) != '&' ? index : -1;
  }

  /** [text] without its mnemonic marker. */
  public static String removeMnemonic(String text) {
    int index = getDisplayMnemonicIndex(text);
    return index < 0 ? text : text.substring(0, index) + text.substring(index + 1);
  }
}
