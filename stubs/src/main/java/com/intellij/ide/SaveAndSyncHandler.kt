// Stand-in for the host platform: the save-and-sync handler (tells the save-and-sync listeners).
package com.intellij.ide

import com.intellij.openapi.application.ApplicationManager

open class SaveAndSyncHandler {
  data class SaveTask(val forceSavingAllSettings: Boolean = false)

  suspend fun scheduleSave(task: SaveTask, forceExecuteImmediately: Boolean = false) =
    publisher().beforeSave(task, forceExecuteImmediately)

  suspend fun scheduleRefresh() = publisher().beforeRefresh()

  private fun publisher() = ApplicationManager.getApplication().messageBus.syncPublisher(SaveAndSyncHandlerListener.TOPIC)
}
