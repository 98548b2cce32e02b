/*
 * Drives reconnection. After an initial delay it calls connect for as long as the controller is
 * active, waits out each live connection, and pauses with ReconnectDelay before the next attempt.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.platform.split.connection.core.settings.ConnectionSettings
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

interface ReconnectController {
  fun isActive(): Boolean

  suspend fun connect(): Boolean

  suspend fun awaitDisconnected()
}

internal class ReconnectTask(
  private val controller: ReconnectController,
  private val delayMs: Long,
  intervalMs: Long,  // ConnectionLauncher passes it; the pause between attempts is ReconnectDelay's
) {
  suspend fun run() {
    delay(delayMs)
    var attempt = 0
    while (controller.isActive()) {
      attempt++
      val connected = try {
        controller.connect()
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Throwable) {
        reconnectLog.warn("connection attempt $attempt failed", e)
        false
      }
      if (connected) {
        transportLog.info("connected after $attempt attempt(s)")
        // The count restarts after each success: two failures and then a success log 3 attempts,
        // and the next outage counts from 1 again.
        attempt = 0
        controller.awaitDisconnected()
        reconnectLog.info("connection dropped")
      }
      if (!controller.isActive()) break
      reconnectLog.info("next connection attempt in ${ConnectionSettings.retryDelay.value}")
      ReconnectDelay().await()
    }
  }
}

class ReconnectService
