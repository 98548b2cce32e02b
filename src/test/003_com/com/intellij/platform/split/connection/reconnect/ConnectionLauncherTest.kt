/*
 * Tests the retry loop of ConnectionLauncher against scripted ReconnectControllers. After a
 * dropped connection, a failed attempt or a thrown exception, the launcher waits the retry delay
 * from ConnectionSettings and tries again. It ends once the controller reports that it is
 * inactive. Each test swaps in a short retryDelay, which is global, then restores it and cancels
 * its scope in finally. Times are measured with System.nanoTime and checked only as lower bounds.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.platform.split.connection.core.settings.ConnectionSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.milliseconds

class ConnectionLauncherTest {
  /** Each connection drops at once; the attempt after the scripted ones is the last one wanted. */
  private class ScriptedController(private val results: List<Boolean>) : ReconnectController {
    val attemptTimes = CopyOnWriteArrayList<Long>()
    val dropTimes = CopyOnWriteArrayList<Long>()
    /**
     * Written by connect and read by the launcher through isActive, possibly on another thread,
     * which is why it is volatile.
     */
    @Volatile var active = true

    override fun isActive() = active

    override suspend fun connect(): Boolean {
      attemptTimes.add(System.nanoTime())
      val result = results.getOrElse(attemptTimes.size - 1) { true }
      if (attemptTimes.size == results.size + 1) active = false
      return result
    }

    /**
     * Returns at once, so each connection counts as dropped right away; the recorded time marks
     * where the retry pause begins.
     */
    override suspend fun awaitDisconnected() {
      dropTimes.add(System.nanoTime())
    }
  }

  @Test
  fun `a dropped connection is tried again after the retry delay`() = runBlocking {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val old = ConnectionSettings.retryDelay.value
    ConnectionSettings.retryDelay.value = 150.milliseconds
    try {
      val controller = ScriptedController(listOf(true))
      val job = ConnectionLauncher(controller, 50, 0).start(scope)
      withTimeout(5000) { job.join() }
      assertEquals(2, controller.attemptTimes.size)
      // The gap in ms from the first drop to the second attempt; with a 150 ms delay it must be at
      // least 150.
      val pauseMs = (controller.attemptTimes[1] - controller.dropTimes[0]) / 1_000_000
      assertTrue(pauseMs >= 150, "tried again after $pauseMs ms")
    }
    finally {
      ConnectionSettings.retryDelay.value = old
      scope.cancel()
    }
  }

  @Test
  fun `failed and throwing attempts are retried, a stopped controller ends the launcher`() = runBlocking {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val old = ConnectionSettings.retryDelay.value
    ConnectionSettings.retryDelay.value = 50.milliseconds
    try {
      var calls = 0
      val controller = object : ReconnectController {
        var active = true
        override fun isActive() = active
        override suspend fun connect(): Boolean {
          // The first call returns false, the second throws and the third stops the controller,
          // which makes three attempts and two pauses.
          calls++
          when (calls) {
            1 -> { ConnectionSettings.retryDelay.value = 100.milliseconds; return false }  // read at each wait
            2 -> throw java.io.IOException("refused")
            else -> { active = false; return true }
          }
        }
        override suspend fun awaitDisconnected() {}
      }
      val start = System.nanoTime()
      val job = ConnectionLauncher(controller, 0, 0).start(scope)
      withTimeout(5000) { job.join() }
      assertEquals(3, calls)
      val tookMs = (System.nanoTime() - start) / 1_000_000
      // The failed attempt waits the delay it set, 100 ms, and the exception waits another 100 ms,
      // so at least 200 ms pass.
      assertTrue(tookMs >= 200, "two pauses of 100 ms, took $tookMs ms")
      // A launcher ended by an inactive controller completes normally rather than being cancelled,
      // and the IOException did not end it early.
      assertTrue(job.isCompleted && !job.isCancelled)
    }
    finally {
      ConnectionSettings.retryDelay.value = old
      scope.cancel()
    }
  }
}
