/*
 * Shared parts of the QUIC stream transport: a package logger, a state-change description and a
 * setter for the observable connection state. The abstract transport exposes blocking deques for
 * received bytes, bytes to send and wakeup signals, together with that observable state, and the
 * file also defines the timeout exception.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.property.ConnectionState
import com.intellij.platform.split.connection.property.ObservableProperty
import com.intellij.platform.split.connection.reconnect.describeChange
import java.util.concurrent.BlockingDeque

internal val logger: Logger = Logger.getInstance(QuicStreamTransport::class.java)

internal fun describe(previous: ConnectionState?, current: ConnectionState): String = describeChange(previous, current)

internal fun ObservableProperty<ConnectionState>.transitionTo(state: ConnectionState) = set(state)

abstract class QuicStreamTransport {
  abstract val name: String
  abstract val receivedQueue: BlockingDeque<ByteArray>
  abstract val toSendQueue: BlockingDeque<ByteArray>
  abstract val wakeupQueue: BlockingDeque<Boolean>
  abstract val connected: ObservableProperty<ConnectionState>
}

class QuicTimeoutException(message: String) : Exception(message)
