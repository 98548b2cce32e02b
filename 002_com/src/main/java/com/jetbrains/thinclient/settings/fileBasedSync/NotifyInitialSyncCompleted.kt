/*
 * Tells the sync API that the initial sync has finished, letting any exception reach the caller.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi

internal suspend fun notifyInitialSyncCompleted(api: FileBasedSettingsSyncApi) {
    try {
        api.onInitialSyncCompleted()
    } catch (e: IllegalStateException) {
        rethrowUnchanged(e)
    }
}

/**
 * Throws the same exception object it receives.
 */
private fun rethrowUnchanged(exception: IllegalStateException): Nothing {
    throw exception
}
