/*
 * Checks that ReconnectDelay.await waits at least the retry delay set in ConnectionSettings, and
 * restores that shared setting afterwards.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.platform.split.connection.core.settings.ConnectionSettings
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.milliseconds

class ReconnectDelayTest {
  @Test
  fun waitsTheConfiguredDelay() = runBlocking {
    val old = ConnectionSettings.retryDelay.value
    ConnectionSettings.retryDelay.value = 200.milliseconds
    try {
      val start = System.nanoTime()
      ReconnectDelay().await()
      val waitedMs = (System.nanoTime() - start) / 1_000_000
      // Only a lower bound is checked, because the scheduler may wake the coroutine later than
      // asked.
      assertTrue(waitedMs >= 200, "waited $waitedMs ms")
    } finally {
      ConnectionSettings.retryDelay.value = old
    }
  }
}
