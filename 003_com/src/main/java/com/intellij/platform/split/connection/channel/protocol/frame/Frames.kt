package com.intellij.platform.split.connection.channel.protocol.frame

/** A unit of the frame protocol between the two ends of a frame channel. */
sealed class Frame

/** Payload [bytes] numbered [number]; it also confirms the remote frames up to [ackNumber]. */
class DataFrame(private val number: Int, private val ackNumber: Int, val bytes: ByteArray) : Frame() {
  fun number(): Int = number

  fun ackNumber(): Int = ackNumber

  fun size(): Int = bytes.size

  override fun toString(): String = "DataFrame(#$number, ack=$ackNumber, ${bytes.size} bytes)"
}

/** Confirms the remote frames up to [ackNumber]. */
open class AckFrame(private val ackNumber: Int) : Frame() {
  fun ackNumber(): Int = ackNumber

  override fun toString(): String = "${javaClass.simpleName}(ack=$ackNumber)"
}

/** Reconnect handshake: the number of the last frame received, so the other end resends the frames after it. */
class ResendFrame(ackNumber: Int) : AckFrame(ackNumber)

/** The end of the frame channel. */
class CloseFrame : Frame() {
  override fun toString(): String = "CloseFrame"
}

/** Makes the protocol's control frames. */
object TransportEncoder {
  /** The handshake sent after a reconnect, carrying the number of the last frame received. */
  fun createFrame(lastReceivedNumber: Int): Frame = ResendFrame(lastReceivedNumber)
}
