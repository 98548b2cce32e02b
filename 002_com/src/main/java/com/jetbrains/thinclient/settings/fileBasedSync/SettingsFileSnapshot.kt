/*
 * Holds one settings file string as a value with data-class equality.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

internal data class SettingsFileSnapshot(val file: String)
