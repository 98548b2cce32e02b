/*
 * Save-and-sync listener that forwards its before-refresh and before-save hooks to package-level
 * functions of the same names. The fully qualified calls matter: unqualified, they would resolve
 * to these overriding members and recurse.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.ide.SaveAndSyncHandlerListener

internal class FrontendSaveAndSyncListener : SaveAndSyncHandlerListener {
  override suspend fun beforeRefresh() = com.jetbrains.thinclient.document.listeners.beforeRefresh()

  override suspend fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) =
    com.jetbrains.thinclient.document.listeners.beforeSave(task, forceExecuteImmediately)
}
