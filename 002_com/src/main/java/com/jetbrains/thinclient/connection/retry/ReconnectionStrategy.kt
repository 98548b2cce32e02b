/*
 * Exponential backoff: nextDelay returns the current delay and doubles it for next time, capped at
 * max. With the defaults, the delays run 500 ms, 1 s, 2 s, 4 s, 8 s, then 10 s from then on. The
 * companion hands every caller one shared instance, which has no reset.
 */
package com.jetbrains.thinclient.connection.retry

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class ReconnectionStrategy(private val initial: Duration = 500.milliseconds, private val max: Duration = 10_000.milliseconds) {
  private var next = initial

  @Synchronized
  fun nextDelay(): Duration {
    val result = next
    next = minOf(next * 2, max)
    return result
  }

  companion object {
    private val current = ReconnectionStrategy()

    fun current(): ReconnectionStrategy = current
  }
}
