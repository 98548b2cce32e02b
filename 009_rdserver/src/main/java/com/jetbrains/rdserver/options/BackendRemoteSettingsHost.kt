/*
 * Key naming the settings host window.
 */
package com.jetbrains.rdserver.options

object BackendRemoteSettingsHost {
  const val SETTINGS_HOST_WINDOW_KEY: String = "BackendRemoteSettingsHost.settingsHostWindow"
}
