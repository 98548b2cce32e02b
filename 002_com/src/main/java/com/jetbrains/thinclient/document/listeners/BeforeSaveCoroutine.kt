/*
 * Forwards a save task to the frontend app session as a settings-save request. The request carries
 * the task's force-saving-all-settings flag and the caller's execute-immediately flag.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendSaveSettingsRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

suspend fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {
    val session = getFrontendAppSessionOrNull()
    // Without a session the save task is not forwarded at all.
    if (session == null) {
        return
    }

    val requestExecutor = FrontendAsyncRequestExecutor.getInstance(session)
    requestExecutor.submitRequest(
        FrontendSaveSettingsRequest(
            task.forceSavingAllSettings,
            forceExecuteImmediately
        )
    )
}
