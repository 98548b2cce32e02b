package com.intellij.platform.split.connection.network.turn.data

import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/** State of a TURN channel binding. */
enum class ChannelState { PENDING, ACTIVE }

/**
 * A channel [channelNumber] bound to [peerAddress] on the TURN server.
 * A binding lasts [channelLifetime] (RFC 8656: ten minutes) and is refreshed once half of it has passed.
 */
class ChannelInfo(
  val channelNumber: Char,
  val peerAddress: InetSocketAddress,
  private val channelLifetime: Duration = 10.minutes,
) {
  val state = AtomicReference(ChannelState.PENDING)

  @Volatile
  private var expiresAtMillis = 0L

  fun updateChannelLifetimeFromNow() {
    expiresAtMillis = System.currentTimeMillis() + channelLifetime.inWholeMilliseconds
  }

  val isRefreshRequired: Boolean
    get() = state.get() == ChannelState.ACTIVE &&
            System.currentTimeMillis() >= expiresAtMillis - channelLifetime.inWholeMilliseconds / 2
}
