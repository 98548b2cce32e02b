// Stand-in for the host platform: settings sync remote API
package com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync

interface FileBasedSettingsSyncApi {
  suspend fun deleteSettingsFile(file: String)
  suspend fun onInitialSyncCompleted()
}
