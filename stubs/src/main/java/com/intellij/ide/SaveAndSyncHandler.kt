// Stand-in for the host platform: the save-and-sync handler's save task.
package com.intellij.ide

abstract class SaveAndSyncHandler {
  data class SaveTask(val forceSavingAllSettings: Boolean = false)
}
