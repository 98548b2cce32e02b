// Stand-in for the host platform: the settings sync remote API.
package com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync

interface FileBasedSettingsSyncApi {
  suspend fun deleteSettingsFile(file: String)
  suspend fun onInitialSyncCompleted()
}
