// Stand-in for the host platform: the settings page of the plugin manager.
package com.intellij.ide.plugins

import com.intellij.openapi.options.Configurable

open class PluginManagerConfigurable : Configurable
