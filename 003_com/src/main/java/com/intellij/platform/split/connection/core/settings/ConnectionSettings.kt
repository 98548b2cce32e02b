package com.intellij.platform.split.connection.core.settings

import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/** Timeouts and limits of the connection layer; each is a property so it can be changed at run time. */
object ConnectionSettings {
  /** Pause before a dropped connection is tried again. */
  val retryDelay: Property<Duration> = Property(1.seconds)

  /** Longest wait for a connection to be made. */
  val connectTimeout: Property<Duration> = Property(30.seconds)

  /** Longest wait for a made transport to report ready. */
  val readyTimeout: Property<Duration> = Property(30.seconds)

  private val cleanupIntervalProperty: Property<Duration> = Property(1.minutes)
  private val sizeLimitProperty: Property<Long> = Property(1000L)

  /** How often the client registry drops idle entries. */
  fun cleanupInterval(): Property<Duration> = cleanupIntervalProperty

  /** Most entries the client registry keeps. */
  fun sizeLimit(): Property<Long> = sizeLimitProperty

  /** The channel settings as of now. */
  fun settings(): ChannelSettings = ChannelSettings(connectTimeout.value)

  data class ChannelSettings(val timeout: Duration)
}
