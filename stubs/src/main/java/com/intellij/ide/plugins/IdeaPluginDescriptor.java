// Stand-in for the host platform: the descriptor of a loaded plugin.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
  com.intellij.openapi.extensions.PluginId getPluginId();

  default boolean isEnabled() {
    return true;
  }

  default String getProductCode() {
    return null;
  }
}
