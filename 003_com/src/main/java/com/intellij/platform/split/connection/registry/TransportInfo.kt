package com.intellij.platform.split.connection.registry

import com.intellij.platform.split.connection.reconnect.FrameSession
import com.intellij.platform.split.connection.transport.link.channel.ConnectedTransport

/** A made transport: its [name], the frame [session] over it, what its creator made and the handle attached to it. */
class TransportInfo(
  val name: String,
  val session: FrameSession,
  val transportSource: Any = session,
  val connectedTransport: ConnectedTransport = ConnectedTransport(),
) {
  override fun toString(): String = "TransportInfo($name)"
}
