/*
 * Reads length-prefixed frames from a byte channel and keeps two queues, one for frames and one
 * for errors, that other code fills and drains. Each frame is a 4-byte big-endian length followed
 * by that many body bytes.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.reconnect.Connection
import java.io.EOFException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.LinkedBlockingQueue

internal class FrameQueue<T : AutoCloseable> {
  private val queue = LinkedBlockingQueue<T>()

  fun put(item: T) = queue.put(item)

  /**
   * Returns null at once when the queue is empty instead of waiting.
   */
  fun readFrame(): T? = queue.poll()
}

internal class ReceivedFrame(bytes: ByteBuffer) : AutoCloseable {
  var bytes: ByteBuffer? = bytes
    private set

  /**
   * Drops the buffer reference, so bytes reads null afterwards.
   */
  override fun close() {
    bytes = null
  }
}

internal class ReceivedError(val error: Throwable) : AutoCloseable {
  override fun close() = Unit
}

internal class ByteChannelConnection(override val name: String, private val channel: ByteChannel) : Connection {
  companion object {
    val logger: Logger = Logger.getInstance(ByteChannelConnection::class.java)
  }

  private val frames = FrameQueue<ReceivedFrame>()
  private val errors = FrameQueue<ReceivedError>()

  fun getChannel(): ByteChannel = channel

  fun getFrameChannel(): FrameQueue<ReceivedFrame> = frames

  fun getErrorChannel(): FrameQueue<ReceivedError> = errors

  fun readFrameOf(): ReceivedFrame? {
    val header = ByteBuffer.allocate(4)
    // End of stream before or inside the header yields null, while end of stream inside the body
    // throws. For example, header 00 00 00 05 followed by five bytes gives a 5-byte frame.
    if (!readFully(header)) return null
    val length = header.flip().int
    require(length >= 0) { "$name: negative frame length $length" }
    val body = ByteBuffer.allocate(length)
    if (!readFully(body)) throw EOFException("$name: end of stream inside a frame")
    return ReceivedFrame(body.flip())
  }

  fun sendFrameOf(frame: ReceivedFrame) = frames.put(frame)

  fun sendErrorOf(error: Throwable) = errors.put(ReceivedError(error))

  private fun readFully(buffer: ByteBuffer): Boolean {
    while (buffer.hasRemaining()) {
      if (channel.read(buffer) < 0) return false
    }
    return true
  }
}
