// Stand-in for the host platform: listener told before the application saves or refreshes.
package com.intellij.ide

import com.intellij.util.messages.Topic

interface SaveAndSyncHandlerListener {
  suspend fun beforeRefresh()

  suspend fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean)

  companion object {
    @JvmField
    val TOPIC: Topic<SaveAndSyncHandlerListener> = Topic(SaveAndSyncHandlerListener::class.java)
  }
}
