/*
 * Deletes a snapshot's settings file through the sync API; every failure reaches the caller.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi

internal suspend fun deleteSettingsFile(
    api: FileBasedSettingsSyncApi,
    snapshot: SettingsFileSnapshot,
) {
    try {
        api.deleteSettingsFile(snapshot.file)
    } catch (e: IllegalStateException) {
        rethrowUnchanged(e)
    }
}

/**
 * Typed Nothing, so the catch branch ends the function without a return.
 */
private fun rethrowUnchanged(exception: IllegalStateException): Nothing {
    throw exception
}
