package com.jetbrains.thinclient.settings.fileBasedSync

/** A settings file as synced with the backend: its path relative to the config directory. */
internal data class SettingsFileSnapshot(val file: String)
