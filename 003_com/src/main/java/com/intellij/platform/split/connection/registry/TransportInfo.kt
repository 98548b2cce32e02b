package com.intellij.platform.split.connection.registry

import com.intellij.platform.split.connection.reconnect.FrameSession

/** A made transport: its [name] and the frame [session] over it. */
class TransportInfo(val name: String, val session: FrameSession) {
  override fun toString(): String = "TransportInfo($name)"
}
