package com.intellij.platform.split.connection.channel.protocol.frame

sealed class Frame

class DataFrame(private val number: Int, private val ackNumber: Int, val bytes: ByteArray) : Frame() {
  fun number(): Int = number

  fun ackNumber(): Int = ackNumber

  fun size(): Int = bytes.size

  override fun toString(): String = "DataFrame(#$number, ack=$ackNumber, ${bytes.size} bytes)"
}

open class AckFrame(private val ackNumber: Int) : Frame() {
  fun ackNumber(): Int = ackNumber

  override fun toString(): String = "${javaClass.simpleName}(ack=$ackNumber)"
}

/** Reconnect handshake: the number of the last frame received, so the other end resends the frames after it. */
class ResendFrame(ackNumber: Int) : AckFrame(ackNumber)

class CloseFrame : Frame() {
  override fun toString(): String = "CloseFrame"
}

object TransportEncoder {
  fun createFrame(lastReceivedNumber: Int): Frame = ResendFrame(lastReceivedNumber)
}
