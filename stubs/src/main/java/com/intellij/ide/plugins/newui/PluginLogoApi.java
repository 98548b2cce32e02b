// Stand-in for the host platform: com.intellij.ide.plugins.newui.PluginLogoApi
package com.intellij.ide.plugins.newui;

public final class PluginLogoApi {
  public static javax.swing.Icon getIcon(com.intellij.ide.plugins.IdeaPluginDescriptor descriptor, int width, int height, Object options) {
    return null;
  }
}
