package com.intellij.platform.split.connection.registry

import com.intellij.platform.split.connection.reconnect.FrameSession
import com.intellij.platform.split.connection.transport.link.channel.ConnectedTransport
import com.intellij.platform.split.connection.transport.link.channel.Transport
import com.intellij.platform.split.connection.transport.link.channel.TransportHandleFactory
import java.nio.channels.ByteChannel

/** A made transport: its [name], the frame [session] over it, what its creator made and the handle attached to it. */
class TransportInfo(
  val name: String,
  val session: FrameSession,
  val transportSource: Any = session,
  val connectedTransport: ConnectedTransport = ConnectedTransport(),
) {
  /** How often the connection had been tried when this transport was made. */
  var retryCount: Int = 0
    private set

  fun applyRetryCount(count: Int) {
    retryCount = count
  }

  /** The handle attached to this transport: the byte channel it is used through. */
  fun handle(): ByteChannel = (TransportHandleFactory.create(transportSource) as Transport).channel

  override fun toString(): String = "TransportInfo($name)"
}
