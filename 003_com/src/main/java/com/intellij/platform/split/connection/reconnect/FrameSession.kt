package com.intellij.platform.split.connection.reconnect

import com.intellij.platform.split.connection.channel.protocol.frame.AckFrame
import com.intellij.platform.split.connection.channel.protocol.frame.Frame

/** The frames going over one transport. */
interface FrameSession {
  val isOpen: Boolean

  fun send(frame: Frame)

  /** The next control frame from the other end. */
  suspend fun receive(): AckFrame
}
