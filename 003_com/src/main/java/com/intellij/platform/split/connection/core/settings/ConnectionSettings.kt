/*
 * Keeps connection settings as reactive properties with defaults: a 1 second retry delay, 30
 * second connect and ready timeouts, a 1 minute cleanup interval and a size limit of 1000.
 */
package com.intellij.platform.split.connection.core.settings

import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

object ConnectionSettings {
  val retryDelay: Property<Duration> = Property(1.seconds)

  val connectTimeout: Property<Duration> = Property(30.seconds)

  val readyTimeout: Property<Duration> = Property(30.seconds)

  private val cleanupIntervalProperty: Property<Duration> = Property(1.minutes)
  private val sizeLimitProperty: Property<Long> = Property(1000L)

  fun cleanupInterval(): Property<Duration> = cleanupIntervalProperty

  fun sizeLimit(): Property<Long> = sizeLimitProperty

  /**
   * Copies the connect timeout's current value, so later changes to it do not reach an existing
   * ChannelSettings.
   */
  fun settings(): ChannelSettings = ChannelSettings(connectTimeout.value)

  data class ChannelSettings(val timeout: Duration)
}
