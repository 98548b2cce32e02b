// Stand-in for the host platform: the descriptor of a loaded plugin.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
}
