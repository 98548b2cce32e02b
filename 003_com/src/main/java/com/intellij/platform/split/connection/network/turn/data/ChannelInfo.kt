/*
 * Tracks one TURN channel binding: its number, its peer, its PENDING or ACTIVE state and its
 * expiry.
 */
package com.intellij.platform.split.connection.network.turn.data

import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

enum class ChannelState { PENDING, ACTIVE }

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

  /**
   * True for an ACTIVE channel once half its lifetime has passed: updated at time T with 10
   * minutes, it becomes true at T + 5 min. An ACTIVE channel that was never updated is due at
   * once.
   */
  val isRefreshRequired: Boolean
    get() = state.get() == ChannelState.ACTIVE &&
            System.currentTimeMillis() >= expiresAtMillis - channelLifetime.inWholeMilliseconds / 2
}
