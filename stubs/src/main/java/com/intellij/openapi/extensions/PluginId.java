// Stand-in for the host platform: the id of a plugin.
package com.intellij.openapi.extensions;

public final class PluginId {
}
