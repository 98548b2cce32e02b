/*
 * Checks that deleteSettingsFile and notifyInitialSyncCompleted forward to
 * FileBasedSettingsSyncApi in call order, passing on the snapshot's path, and that exceptions
 * thrown by the API reach the caller with their type unchanged.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class SettingsFileSyncTest {
  @Test
  fun deleteFileAndInitialSyncCompleted() = runBlocking<Unit> {
    val calls = ArrayList<String>()
    val api = object : FileBasedSettingsSyncApi {
      override suspend fun deleteSettingsFile(file: String) { calls.add("delete $file") }
      override suspend fun onInitialSyncCompleted() { calls.add("completed") }
    }
    // The expected call list shows that the snapshot's path is what reaches the API.
    deleteSettingsFile(api, SettingsFileSnapshot("options/editor.xml"))
    notifyInitialSyncCompleted(api)
    assertEquals(listOf("delete options/editor.xml", "completed"), calls)
  }

  @Test
  fun failureIsPassedOn() {
    val api = object : FileBasedSettingsSyncApi {
      override suspend fun deleteSettingsFile(file: String) = throw IllegalStateException("gone")
      override suspend fun onInitialSyncCompleted() = throw IllegalStateException("closed")
    }
    // runBlocking inside assertFailsWith runs the suspend call and rethrows its failure so the
    // assertion can see it.
    assertFailsWith<IllegalStateException> { runBlocking { deleteSettingsFile(api, SettingsFileSnapshot("a.xml")) } }
    assertFailsWith<IllegalStateException> { runBlocking { notifyInitialSyncCompleted(api) } }
  }
}
