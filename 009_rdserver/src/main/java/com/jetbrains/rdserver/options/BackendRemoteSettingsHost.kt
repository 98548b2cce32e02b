package com.jetbrains.rdserver.options

/** The backend's side of the settings a remote client edits. */
object BackendRemoteSettingsHost {
  /** Client property set to true on the root pane of the window that hosts the settings shown to a client. */
  const val SETTINGS_HOST_WINDOW_KEY: String = "BackendRemoteSettingsHost.settingsHostWindow"
}
