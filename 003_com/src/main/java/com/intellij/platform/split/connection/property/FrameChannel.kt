/*
 * Numbers outgoing data frames, keeps each one queued until the peer acknowledges it, and replays
 * the unacknowledged ones after a new transport is set. Outgoing data goes from sendBytes through
 * sendFrame into the outbox channel. A coroutine drains it under sendLock, assigns the next
 * counter number, queues the frame, and sends it at once only when a transport is set and no
 * replay is pending. Incoming data frames pass through acceptFrame: their ack number releases
 * confirmed frames and their number advances remoteCounter. After setTransport,
 * resendPendingFrames runs the handshake and replay, then clears the pending mark; disconnect
 * clears both transport references.
 */
package com.intellij.platform.split.connection.property

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.channel.protocol.frame.AckFrame
import com.intellij.platform.split.connection.channel.protocol.frame.CloseFrame
import com.intellij.platform.split.connection.channel.protocol.frame.DataFrame
import com.intellij.platform.split.connection.channel.protocol.frame.Frame
import com.intellij.platform.split.connection.channel.protocol.frame.ResendFrame
import com.intellij.platform.split.connection.channel.protocol.frame.TransportEncoder
import com.intellij.platform.split.connection.reconnect.Connection
import com.intellij.platform.split.connection.reconnect.FrameSession
import com.intellij.platform.split.connection.registry.TransportInfo
import com.intellij.platform.split.connection.core.settings.ConnectionSettings
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

/**
 * Frame channel implementing [Connection] that keeps unconfirmed frames and resends them after a reconnect.
 *
 * 1. After a successful connect, the number of the last received frame is sent to the remote
 *    and the pending frames are resent.
 * 2. After one of frames confirmed by remote, all sent previously frames discards.
 * 3. Frames trips which already processed discards too.
 * 4. After fail connection, unconfirmed frames stay in the sending queue.
 */
class FrameChannel(lifetime: Lifetime, name: String, isClient: Boolean) : Connection {
    /**
     * Log prefix: a fixed string from decode followed by the given name; every log message in this
     * class starts with it.
     */
    override val name: String = decode(-1026278100 - 11497, 1026278100 + 6054, 96816126506597L.toInt()) + name
    /**
     * Next number to give an outgoing data frame, starting at 1; the 0 that sendBytes passes is
     * replaced by the outbox loop.
     */
    private val counter: AtomicInteger = AtomicInteger(1)
    /**
     * Number of the last data frame accepted from the peer; it is sent as the ack number in
     * outgoing frames and in the reconnect handshake, and starting at 0 means the first expected
     * frame is 1.
     */
    private val remoteCounter: AtomicInteger = AtomicInteger(0)
    /**
     * Numbered frames not yet confirmed, oldest first; confirmFrames removes from the head and
     * resendPendingFrames replays whatever is left.
     */
    private val sendingFrames: LinkedBlockingQueue<DataFrame> = LinkedBlockingQueue<DataFrame>()
    /**
     * Sum of size() over the queued frames, kept in step by enqueueFrame and pollFrame.
     */
    private val totalPendingSize: AtomicLong = AtomicLong(0)
    private val peerName: String = if (isClient) "" else ""
    /**
     * The unlimited buffer means trySend never fails for lack of room; it fails only once the
     * channel is closed.
     */
    private val outbox: Channel<DataFrame> = Channel<DataFrame>(capacity = Channel.UNLIMITED)
    /**
     * Transport used for sending and receiving; null means disconnected, and requireTransport then
     * throws.
     */
    private val currentConnection: AtomicReference<TransportInfo?> = AtomicReference<TransportInfo?>(null)
    /**
     * Serializes the outbox loop's numbering, queueing and direct sending with the replay in
     * resendPendingFrames, so no frame is sent live while the queue is being replayed and numbers
     * enter the queue in order.
     */
    private val sendLock: Mutex = Mutex()
    /**
     * Non-null while a transport has been set but its replay has not finished; while it is set,
     * the outbox loop only queues frames.
     */
    private val lastConnection: AtomicReference<TransportInfo?> = AtomicReference<TransportInfo?>(null)

    init {
        // The lambda that closes outbox is handed to the launcher together with the settings
        // timeout; once outbox is closed, the for loop below ends after draining the frames still
        // buffered.
        lifetime.launchAndJoinOnTerminationWithSoftCancellation(
            decode(-1026278100 - 11498, -1026278100 - -6568, 96816126506597L.toInt()),
            ConnectionSettings.settings().timeout,
            { outbox.close() },
            Dispatchers.IO,
        ) {
            for (frame in outbox) {
                sendLock.withLock {
                    // With counter at 5, a frame from sendBytes with number 0 and ack 3 becomes
                    // number 5 with ack 3, and counter moves to 6; the ack captured at sendBytes
                    // time is kept, not refreshed.
                    val numberedFrame = DataFrame(counter.getAndIncrement(), frame.ackNumber(), frame.bytes)
                    // The frame is queued before it is sent, so a frame lost in a failed send
                    // stays available for replay.
                    enqueueFrame(numberedFrame)
                    // While a resend is pending, queued frames are delivered by resendPendingFrames.
                    if (currentConnection.get() != null && lastConnection.get() == null) {
                        // sendFrameOf only logs I/O failures, and the frame stays queued; other
                        // errors propagate out of this loop.
                        sendFrameOf(numberedFrame)
                    }
                }
            }
        }
    }

    /** Total size of the frames that wait for confirmation. */
    val pendingSize: Long
        get() = totalPendingSize.get()

    /**
     * lastConnection is set first, so by the time the outbox loop sees the new currentConnection a
     * replay is already marked pending and new frames are only queued; resendPendingFrames with
     * the same object later clears that mark.
     */
    fun setTransport(transportInfo: TransportInfo) {
        lastConnection.set(transportInfo)
        currentConnection.set(transportInfo)
    }

    fun sendBytes(bytes: ByteArray) {
        // Number 0 is a placeholder that the outbox loop overwrites; the ack is the last peer
        // frame number seen at this moment.
        sendFrame(DataFrame(0, remoteCounter.get(), bytes))
    }

    fun sendFrame(frame: Frame) {
        // Ack and close frames go straight to the session, data frames take the outbox path, and
        // any other frame type is logged as an error and dropped.
        when (frame) {
            is AckFrame -> handleAckFrame(frame)
            is DataFrame -> sendDataFrame(frame)
            is CloseFrame -> handleCloseFrame(frame)
            else -> {
                logger()
                    .error(
                        decode(-1033093740 - -8196, 1033093740 - 11560, 61365459647412L.toInt()) + AckFrame::class.simpleName +
                                decode(-1033093740 - -8197, -1033093740 - 4589, 61365459647412L.toInt()) + DataFrame::class.simpleName +
                                decode(-1033093740 - -8198, -1033093740 - -7355, 61365459647412L.toInt()) + frame +
                                decode(-1033093740 - -8199, 1033093740 + 3451, 61365459647412L.toInt())
                    )
            }
        }
    }

    private fun handleCloseFrame(frame: CloseFrame) {
        // The frame is dropped silently when the session is closed; with no transport set,
        // requireTransport throws instead.
        if (!requireTransport().session.isOpen) return
        sendFrameOf(frame)
    }

    private fun handleAckFrame(frame: AckFrame) {
        if (!requireTransport().session.isOpen) return
        logger().trace {
            name + decode(-1767741090 - 26221, -1767741090 - -346, 21984169829593L.toInt()) + peerName +
                    decode(-1767741090 - 26222, 1767741090 + 4649, 21984169829593L.toInt()) + frame
        }

        sendFrameOf(frame)
    }

    private fun sendDataFrame(frame: DataFrame) {
        trySendFrame(frame)
    }

    /**
     * Suspends on the receive of the session held by the current transport, so it needs a
     * transport to be set. Cancellation is rethrown without a warning, and other errors are logged
     * and then rethrown.
     */
    suspend fun awaitFrame(): AckFrame {
        logger().trace {
            name + decode(240513450 + (-16146).toChar().code, -240513450 + -(-25570).toChar().code, 96052889162930L.toInt()) +
                    currentConnection.get()?.name
        }

        return try {
            requireSession().receive()
        } catch (e: Throwable) {
            if (e !is CancellationException) logger().warn(e)
            logger().trace {
                name + decode(240513450 + (-16164).toChar().code, 240644520 - (-3399).toChar().code, 96052889162930L.toInt())
            }
            throw e
        }.also {
            logger().trace {
                name + decode(240513450 + (-16145).toChar().code, 240644520 - (-176).toChar().code, 96052889162930L.toInt())
            }
        }
    }

    /**
     * Handles a data frame from the peer. Its ack number first releases our confirmed frames, then
     * its number is checked against remoteCounter. Returns true when the frame is newer than any
     * accepted before, and false for a repeat.
     */
    fun acceptFrame(frame: DataFrame): Boolean {
        logger().trace {
            name + decode(-177861990 - -29144, -177861990 - -21773, 73976338864709L.toInt()) + peerName +
                    decode(-177861990 - -29147, 177861990 - 11121, 73976338864709L.toInt()) + frame
        }
        // Acks are applied even from repeated frames; an older ack finds a higher frame number at
        // the queue head and removes nothing.
        handleIncoming(frame)
        val result = updateRemoteCounter(frame)
        logger().trace { name + decode(-177861990 - -29146, 177861990 - 13072, 73976338864709L.toInt()) + result }

        return result
    }

    fun disconnect() {
        logger().info(
            name + decode(1885704090 - (-11429).toChar().code, -1885704090 - -(-11848).toChar().code, 65285388540429L.toInt())
        )
        // With both references cleared, the outbox loop only queues frames, and ack or close sends
        // throw until setTransport is called again.
        clearTransports()
    }

    /**
     * Returns on success and rethrows the close cause if there is one; a failure without a cause
     * returns normally.
     */
    private fun ChannelResult<Unit>.tryHalderException() {
        if (isSuccess) return
        val failure = exceptionOrNull()
        if (failure != null) throw failure
    }

    private fun trySendFrame(frame: DataFrame) {
        // trySend never suspends.
        outbox.trySend(frame).tryHalderException()
    }

    private fun sendFrameOf(frame: Frame) {
        logger().trace {
            name + decode(-856280310 + -(-16793).toChar().code, 856280310 + (-5014).toChar().code, 61541730046608L.toInt()) +
                    peerName +
                    decode(-856280310 + -(-16802).toChar().code, 856280310 + (-1218).toChar().code, 61541730046608L.toInt()) +
                    frame
        }

        // ClosedChannelException and IOException are logged and swallowed, which leaves any data
        // frame in sendingFrames for replay; any other throwable is logged and rethrown.
        try {
            requireSession().send(frame)
        } catch (e: Throwable) {
            when (e) {
                is ClosedChannelException, is IOException -> {
                    logger().warn(
                        name + decode(-856280310 + -(-16803).toChar().code, 856280310 + (-11003).toChar().code, 61541730046608L.toInt()) +
                                e.message,
                        e
                    )
                    logger().warn(
                        name + decode(-856280310 + -(-16804).toChar().code, -856280310 + -(-13336).toChar().code, 61541730046608L.toInt())
                    )
                }

                else -> {
                    logger().error(
                        name + decode(-856280310 + -(-16805).toChar().code, -856280310 + -(-8516).toChar().code, 61541730046608L.toInt()) +
                                e.message
                    )
                    throw e
                }
            }
        }
    }

    private fun handleIncoming(frame: DataFrame) {
        logger().trace { decode(441050550 - 17992, 441050550 - 769, 120354014607702L.toInt()) + frame }
        // Only the ack number is used here; payload handling is up to whoever calls acceptFrame.
        confirmFrames(frame.ackNumber())
    }

    private fun updateRemoteCounter(frame: DataFrame): Boolean {
        // A gap or a repeat only produces a warning: with remoteCounter 4 and incoming 7, the
        // warning is logged and 7 is still accepted below.
        if (remoteCounter.get() + 1 != frame.number()) {
            logger()
                .warn(
                    name + decode(941344740 + 1542, -941344740 - -11684, 85337646558163L.toInt()) + peerName +
                            decode(941344740 + 1541, -941344740 - -10634, 85337646558163L.toInt()) + (remoteCounter.get() + 1) +
                            decode(941344740 + 1540, 941344740 + 6312, 85337646558163L.toInt()) + frame.number()
                )
        }

        // A frame is accepted only if it is strictly newer. With remoteCounter 4, frame 5 sets the
        // counter to 5 and returns true, while frame 4 or 3 returns false.
        if (remoteCounter.get() < frame.number()) {
            logger().trace {
                name + decode(941344740 + 1523, 941344740 - 14609, 85337646558163L.toInt()) + remoteCounter.get() +
                        decode(941344740 + 1522, 941344740 + 2159, 85337646558163L.toInt()) + frame.number()
            }
            remoteCounter.set(frame.number())
            return true
        } else {
            logger().warn(
                name + decode(941344740 + 1521, -941344740 - -14188, 85337646558163L.toInt()) + remoteCounter.get() +
                        decode(941344740 + 1520, -941344740 - 7006, 85337646558163L.toInt()) + frame.number() +
                        decode(941344740 + 1519, -941344740 - -10448, 85337646558163L.toInt()),
            )
            return false // trip already processed
        }
    }

    /**
     * Reconnect handshake. It sends remoteCounter to the peer and waits for a ResendFrame carrying
     * the last frame the peer received from us. Those frames are dropped from the queue and the
     * rest are replayed over the new transport.
     */
    suspend fun resendPendingFrames(originalTransport: TransportInfo) {
        logger().info(
            name + decode(-646961520 - 4851, 646961520 - 3577, 83046840677788L.toInt()) + sendingFrames.size
        )

        // The frame carries remoteCounter, the last peer frame accepted here, so the peer knows
        // where its own replay must start.
        sendFrame(TransportEncoder.createFrame(remoteCounter.get()))
        return when (val handshakeFrame = awaitFrame()) {
            is ResendFrame -> {
                logger().debug {
                    name + decode(-646961520 - 4849, 646961520 - 4617, 83046840677788L.toInt()) + handshakeFrame.ackNumber()
                }
                // With queue 5, 6, 7 and ack 6, frames 5 and 6 are removed and 7 is replayed.
                confirmFrames(handshakeFrame.ackNumber())
                // Holding sendLock keeps the outbox loop from adding and sending frames during the
                // replay; frames added afterwards are sent directly once lastConnection is
                // cleared.
                sendLock.withLock {
                    // We need to recheck what it remains to be sent after confirmation.
                    sendingFrames.forEachIndexed { i, it ->
                        logger().debug {
                            name + decode(-646961520 - 4864, -646961520 - -7619, 83046840677788L.toInt()) + (i + 1) +
                                    decode(-646961520 - 4863, 646961520 - 4905, 83046840677788L.toInt()) + peerName +
                                    decode(-646961520 - 4862, 646961520 + 9512, 83046840677788L.toInt()) + it
                        }
                        // The replay stops if another transport replaced this one mid-replay,
                        // returning before the compareAndExchange below, so the pending mark stays
                        // for that transport's own replay.
                        if (currentConnection.get() != originalTransport) {
                            return
                        }
                        if (!coroutineContext.isActive) {
                            return
                        }
                        // A failure on one frame is logged and the loop goes on; frames stay
                        // queued until they are acknowledged.
                        runCatching { sendFrameOf(it) }.getOrLogException(logger())
                    }
                    // The mark is cleared only if it still names this transport, so a newer
                    // setTransport keeps its pending mark.
                    lastConnection.compareAndExchange(originalTransport, null)
                }
            }

            else -> {
                // error throws IllegalStateException, so any reply other than ResendFrame fails
                // the handshake.
                error(decode(-646961520 - 4850, -646961520 - -11663, 83046840677788L.toInt()) + handshakeFrame)
            }
        }
    }

    /**
     * Removes queued frames from the head up to and including the given number and stops at the
     * first higher number. With queue 3, 4, 5 and ack 4, frame 3 is polled as lower, 4 matches and
     * is polled, and 5 stays. Because numbering starts at 1, an ack of 0 removes nothing.
     */
    private fun confirmFrames(remoteFrameConfirmedNumber: Int) {
        while (sendingFrames.isNotEmpty()) {
            val nextSendingFrame = peekFrame()
            val nextFrameNumber = nextSendingFrame.number()
            if (nextFrameNumber == remoteFrameConfirmedNumber) {
                pollFrame()
                break
            }

            if (nextFrameNumber >= remoteFrameConfirmedNumber) {
                logger().trace {
                    name + decode(418506510 - 20247, -418506510 - -9963, 48829901681102L.toInt()) + peerName +
                            decode(418506510 - 20298, 418506510 - 10060, 48829901681102L.toInt()) + remoteFrameConfirmedNumber +
                            decode(418506510 - 20297, 418506510 - 24530, 48829901681102L.toInt()) + nextFrameNumber +
                            decode(418506510 - 20249, 418506510 - 11389, 48829901681102L.toInt()) + remoteFrameConfirmedNumber
                }
                break
            } else {
                logger().trace {
                    name + decode(418506510 - 20247, -418506510 - -9963, 48829901681102L.toInt()) + peerName +
                            decode(418506510 - 20296, 418506510 + 4362, 48829901681102L.toInt()) + remoteFrameConfirmedNumber +
                            decode(418506510 - 20295, -418506510 - 2989, 48829901681102L.toInt()) + nextFrameNumber +
                            decode(418506510 - 20249, 418506510 - 11389, 48829901681102L.toInt()) + remoteFrameConfirmedNumber
                }
                pollFrame()
            }
        }
    }

    private fun enqueueFrame(frame: DataFrame) {
        logger().trace {
            name + decode(244052340 - (-27568).toChar().code, -244052340 - -(-16800).toChar().code, 103324272261936L.toInt()) +
                    frame
        }
        // offer on an unbounded LinkedBlockingQueue always succeeds.
        sendingFrames.offer(frame)
        totalPendingSize.addAndGet(frame.size().toLong())
    }

    /**
     * Callers check that the queue is non-empty first; a null poll would throw in the size update.
     */
    private fun pollFrame(): DataFrame = sendingFrames.poll()
        .also { totalPendingSize.addAndGet(-it.size().toLong()) }

    private fun peekFrame(): DataFrame = sendingFrames.peek()

    private fun clearTransports() {
        currentConnection.set(null)
        lastConnection.set(null)
    }

    /**
     * Throws IllegalStateException with a message starting with name when no transport is set.
     */
    private fun requireTransport(): TransportInfo = currentConnection.get()
        ?: error(name + decode(-894814890 - 5707, 894814890 - 8562, 31704553765163L.toInt()))

    private fun requireSession(): FrameSession = requireTransport().session

    private companion object {
        // String constants are kept encoded and decoded on first use.
        private val CHUNK_MASK = intArrayOf(11, 47, 33, 45, 1, 118, 11)

        /**
         * A table of 256 entries indexed by the low byte of the first character in decode; the
         * entry is subtracted from both starting keys.
         */
        private val SUBSTITUTION = intArrayOf(
            39, 182, 23, 31, 84, 124, 64, 178, 80, 189,
            65, 70, 163, 185, 129, 254, 38, 150, 140, 213,
            223, 148, 186, 128, 122, 237, 116, 255, 183, 118,
            194, 130, 30, 106, 200, 184, 161, 146, 56, 165,
            171, 77, 83, 25, 87, 105, 44, 11, 153, 9,
            66, 242, 81, 102, 29, 43, 16, 228, 51, 151,
            21, 246, 49, 208, 119, 20, 234, 218, 89, 33,
            10, 7, 73, 126, 98, 238, 187, 225, 241, 40,
            52, 212, 111, 90, 108, 170, 35, 34, 96, 86,
            217, 93, 46, 68, 220, 145, 176, 91, 22, 231,
            215, 155, 17, 37, 177, 1, 157, 110, 235, 236,
            144, 4, 97, 117, 127, 47, 149, 109, 230, 63,
            147, 248, 211, 74, 137, 82, 141, 139, 195, 95,
            219, 188, 199, 205, 198, 227, 36, 132, 61, 240,
            204, 190, 196, 75, 142, 94, 243, 78, 12, 69,
            247, 71, 214, 244, 232, 123, 133, 18, 53, 191,
            174, 115, 229, 233, 221, 32, 210, 59, 160, 167,
            6, 134, 5, 2, 156, 58, 203, 103, 207, 88,
            120, 162, 168, 101, 249, 57, 138, 85, 175, 67,
            152, 92, 136, 50, 251, 169, 201, 224, 100, 99,
            143, 42, 166, 76, 55, 107, 72, 222, 0, 245,
            8, 209, 24, 172, 173, 45, 41, 62, 14, 197,
            202, 48, 27, 206, 121, 26, 193, 164, 131, 3,
            28, 114, 79, 15, 180, 181, 19, 154, 192, 13,
            112, 104, 135, 125, 252, 54, 216, 179, 253, 113,
            226, 239, 60, 158, 159, 250,
        )

        /**
         * Filled once at class initialization; decode reads it by slot.
         */
        private val encodedStrings: Array<String?> = unpackStrings()
        /**
         * One cache entry per slot, filled lazily by decode; its size matches the array that
         * unpackStrings builds.
         */
        private val decodedStrings: Array<String?> = arrayOfNulls(51)

        /**
         * Splits each packed string into chunks. The first chunk's length is given, and each later
         * chunk is preceded by one character whose code is its length. Every chunk is unmasked
         * with its pair's key and stored in order.
         */
        private fun unpackStrings(): Array<String?> {
            val result = arrayOfNulls<String>(51)
            var count = 0
            for ((data, firstLength, key) in listOf(Triple("", 8, 9), Triple("", 9, 47))) {
                var chunkLength = firstLength
                var position = 0
                while (true) {
                    result[count++] = unmask(data.substring(position, position + chunkLength), key)
                    position += chunkLength
                    if (position >= data.length) break
                    chunkLength = data[position].code
                    position++
                }
            }
            return result
        }

        /**
         * Character i is XORed with key xor CHUNK_MASK[i mod 7]; the do-while touches index 0
         * before checking, so the chunk must not be empty.
         */
        private fun unmask(chunk: String, key: Int): String {
            val chars = chunk.toCharArray()
            var i = 0
            do {
                chars[i] = (chars[i].code xor (key xor CHUNK_MASK[i % 7])).toChar()
                i++
            } while (i < chars.size)
            return String(chars).intern()
        }

        /**
         * Maps index and key to a slot and returns the cached string, or decodes it. The first
         * character picks a shift from SUBSTITUTION, and seed xor key gives two starting bytes,
         * each reduced by that shift modulo 256. Even and odd positions are XORed with separate
         * running keys.
         */
        private fun decode(index: Int, seed: Int, key: Int): String {
            // The value is masked to 16 bits, but it must land inside the 51-entry arrays or the
            // access throws.
            val slot = (index xor key xor 0x2624) and 0xffff
            decodedStrings[slot]?.let { return it }
            val chars = encodedStrings[slot]!!.toCharArray()
            val shift = SUBSTITUTION[chars[0].code and 0xff]
            val mixed = seed xor key
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // (k ushr 3) or (k shl 5) masked to 8 bits is an 8-bit rotate right by 3, so 1
                    // becomes 32; the decoded character is then mixed into the next key.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Interned and cached, so later calls for the same slot return the stored instance.
            val result = String(chars).intern()
            decodedStrings[slot] = result
            return result
        }
    }
}
