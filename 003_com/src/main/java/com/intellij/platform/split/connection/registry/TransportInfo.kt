/*
 * Carries one created transport: its name, frame session, the source of its byte channel, a
 * connected-transport holder and a retry count.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.platform.split.connection.reconnect.FrameSession
import com.intellij.platform.split.connection.transport.link.channel.ConnectedTransport
import com.intellij.platform.split.connection.transport.link.channel.Transport
import com.intellij.platform.split.connection.transport.link.channel.TransportHandleFactory
import java.nio.channels.ByteChannel

class TransportInfo(
  val name: String,
  val session: FrameSession,
  val transportSource: Any = session,
  val connectedTransport: ConnectedTransport = ConnectedTransport(),
) {
  var retryCount: Int = 0
    private set

  fun applyRetryCount(count: Int) {
    retryCount = count
  }

  /**
   * Works only when transportSource is a Transport or a ByteChannel; anything else, including a
   * session that is neither, throws TransportException.
   */
  fun handle(): ByteChannel = (TransportHandleFactory.create(transportSource) as Transport).channel

  override fun toString(): String = "TransportInfo($name)"
}
