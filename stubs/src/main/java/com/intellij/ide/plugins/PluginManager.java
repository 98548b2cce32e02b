// Stand-in for the host platform: com.intellij.ide.plugins.PluginManager
package com.intellij.ide.plugins;

public final class PluginManager {
  public static com.intellij.ide.plugins.IdeaPluginDescriptor[] getPlugins() {
    return PluginManagerCore.getPlugins();
  }
}
