/*
 * A frame session sends frames, suspends until an AckFrame arrives, and reports whether it is
 * open.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.platform.split.connection.channel.protocol.frame.AckFrame
import com.intellij.platform.split.connection.channel.protocol.frame.Frame

interface FrameSession {
  val isOpen: Boolean

  fun send(frame: Frame)

  suspend fun receive(): AckFrame
}
