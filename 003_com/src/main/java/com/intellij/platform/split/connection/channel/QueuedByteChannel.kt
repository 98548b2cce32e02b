/*
 * Wraps a byte channel so that writes return at once and a dedicated daemon thread sends the bytes
 * later, while reads and close go straight to the wrapped channel. write checks the channel and
 * lifetime, rethrows any stored flush failure, then queues the caller's remaining bytes. The flush
 * thread polls that queue, sleeps for the configured delay and sends everything queued so far as
 * one gathering write. A flush error either closes the channel or is stored in the failure
 * reference, which ends the thread and makes later writes throw. Ending the lifetime stops the
 * thread from a pooled task that waits, interrupts and waits again.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.reconnect.Connection
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * T must be both a ByteChannel and a GatheringByteChannel because the flush path writes an array
 * of buffers in one call, while read and close use only the plain channel methods.
 */
internal class QueuedByteChannel<T>(
    private val lifetime: Lifetime,
    private val label: String,
    private val channel: T,
    private val sleepDuration: Duration,
) : Connection, ByteChannel where T : ByteChannel, T : GatheringByteChannel {
    /**
     * The label-specific name is the prefix of nearly every log line below, so messages from
     * several channels can be told apart.
     */
    override val name = decodeString(346680150 - 7311, 346680150 - 13775, 72494406317835L.toInt()) + label

    /**
     * Producers are write callers and the single consumer is the flush thread. The queue is
     * created with no capacity bound, so put in write does not wait for the flusher.
     */
    private val pendingBuffers: BlockingQueue<ByteBuffer> = LinkedBlockingQueue<ByteBuffer>()

    /**
     * Stays null until recordFailure stores a throwable. Once set, it ends both flush loops and
     * every later write throws that same instance, because nothing ever clears it.
     */
    private val failure = AtomicReference<Throwable>(null)

    init {
        // The thread starts as soon as the object is built, so writes queued right after
        // construction are already being consumed. Being a daemon, it does not keep the JVM alive.
        val flushThread = thread(
            isDaemon = true,
            name = decodeString(346680150 - 7318, -346680150 + 12884, 72494406317835L.toInt()) + label,
            priority = Thread.MAX_PRIORITY,
        ) {
            val key = 96972860718811L.toInt()
            ChannelLogging.logger().debug(
                decodeString(-1089060630 - 47591, -1089060630 - 45843, key) + label +
                    decodeString(-1089060630 - 47582, 1089060630 + 25178, key)
            )
            try {
                // Only a recorded failure or an interrupt ends this loop. An empty queue merely
                // makes poll time out and the loop go around again.
                while (failure.get() == null && !Thread.currentThread().isInterrupted) {
                    ChannelLogging.logger().trace { name + decodeString(-1089060630 - 47581, 1089060630 + 17497, key) }
                    // time-limited so the loop re-checks failure and interruption
                    val bufferToWrite = pendingBuffers.poll(1000L, TimeUnit.MILLISECONDS)
                    ChannelLogging.logger().trace {
                        name + decodeString(-1089060630 - 47580, -1089060630 - 24117, key) + pendingBuffers.size
                    }
                    // The sleep follows every poll, timeouts included, so buffers written in the
                    // meantime pile up and go out together in the next gathering write. An
                    // interrupt during the sleep lands in the InterruptedException handler below.
                    Thread.sleep(sleepDuration.toLong(DurationUnit.MILLISECONDS))
                    writeBuffer(bufferToWrite)
                    while (pendingBuffers.isNotEmpty() && failure.get() == null) {
                        // drain whatever was queued in the meantime
                        writeBuffer(null)
                    }
                }
            } catch (ex: InterruptedException) {
                // This is the normal exit when stopFlushAsync interrupts the thread while it waits
                // in poll or sleep.
                ChannelLogging.logger().debug { name + decodeString(-1089060630 - 47579, -1089060630 - 18620, key) }
            } catch (th: Throwable) {
                // Throwables reaching this point are only logged. Unlike the catch-all in
                // writeBuffer, this path does not store anything into failure.
                ChannelLogging.logger().error(
                    name + decodeString(-1089060630 - 47586, -1089060630 - 40588, key) + th.message, th
                )
            }
            ChannelLogging.logger().debug { name + decodeString(-1089060630 - 47585, -1089060630 - 23807, key) }
        }
        // The stop is registered only while the lifetime is still alive, and it runs when that
        // lifetime terminates.
        lifetime.onTerminationIfAlive {
            stopFlushAsync(flushThread)
        }
    }

    /**
     * Reports the wrapped channel's state, so a close triggered by a flush error also shows up
     * here and in the checks in write.
     */
    override fun isOpen(): Boolean {
        return channel.isOpen
    }

    /**
     * Closes the wrapped channel at once without waiting for queued buffers. A batch still queued
     * then fails inside writeBuffer and is reported by handleFlushError.
     */
    override fun close() {
        ChannelLogging.logger().trace {
            name + decodeString(-1833800370 + 63393, -1833800370 + 51602, 104317999422758L.toInt())
        }
        channel.close()
    }

    /**
     * Reads bypass the queue entirely and are not affected by the flush thread's state.
     */
    override fun read(dst: ByteBuffer): Int {
        return channel.read(dst)
    }

    /**
     * The method succeeds as soon as the data is queued, so its return value counts accepted
     * bytes, not bytes that have reached the wrapped channel.
     */
    override fun write(src: ByteBuffer): Int {
        val key = 127302054058622L.toInt()
        // Either condition is enough to refuse: a closed wrapped channel or a terminated lifetime.
        if (!isOpen() || lifetime.isNotAlive) {
            ChannelLogging.logger().trace {
                name + decodeString(776589750 + 4610, -776589750 - 2278, key) + isOpen() +
                    decodeString(776589750 + 4613, -776589750 + 5159, key) + lifetime.isAlive
            }
            throw ClosedChannelException()
        }

        // The error comes from a flush of earlier data, so a caller can see the failure of a
        // previous write on this call.
        val flushException = failure.get()
        if (flushException != null) {
            ChannelLogging.logger().trace { name + decodeString(776589750 + 4612, -776589750 + 15151, key) }
            throw flushException
        }

        val bufferToWriteSize = src.remaining()

        // An empty source returns 0 without adding an empty buffer to the queue.
        if (bufferToWriteSize <= 0) {
            return 0
        }

        // Whatever copyRemaining returns is wrapped into a new buffer, so the queued buffer has
        // its own position and limit separate from src.
        val localBuffer = src.copyRemaining()

        pendingBuffers.put(ByteBuffer.wrap(localBuffer))

        ChannelLogging.logger().trace {
            name + decodeString(776589750 + 4615, -776589750 + 16339, key) + bufferToWriteSize +
                decodeString(776589750 + 4614, -776589750 + 14366, key)
        }
        // For example, a source with 100 remaining bytes gets 100 back immediately, even if the
        // flush thread has not run yet.
        return bufferToWriteSize
    }

    /**
     * firstElement is the result of poll and is null when poll timed out or when called from the
     * drain loop. Either way, the method still picks up whatever is queued now.
     */
    private fun writeBuffer(firstElement: ByteBuffer?) {
        val key = 91630737835362L.toInt()
        val buffersToWrite = mutableListOf<ByteBuffer>()
        if (firstElement != null) buffersToWrite.add(firstElement)

        // drainTo appends after firstElement, so bytes go out in the order they were queued. For
        // example, A polled first with B and C still queued gives the list A, B, C.
        pendingBuffers.drainTo(buffersToWrite) // also take everything queued so far

        if (buffersToWrite.isEmpty()) {
            return  // nothing to do
        }

        try {
            val buffersArray = buffersToWrite.toTypedArray()

            ChannelLogging.logger().trace {
                name + decodeString(-1905495660 - 46321, 1905495660 + 45878, key) +
                    buffersToWrite.sumOf { it.remaining() } +
                    decodeString(-1905495660 - 46322, 1905495660 + 57343, key)
            }
            // A gathering write may send only part of the data, so it is repeated with the same
            // array until no buffer has remaining bytes. Buffers already emptied contribute
            // nothing on later calls. With A=10, B=5 and C=7 bytes, the loop runs until all 22
            // bytes are sent.
            while (buffersToWrite.any { it.hasRemaining() }) {
                channel.write(buffersArray)
            }
        } catch (ex: ClosedByInterruptException) {
            handleFlushError(ex, buffersToWrite)
        } catch (ex: InterruptedException) {
            handleFlushError(ex, buffersToWrite)
        } catch (ex: ClosedChannelException) {
            handleFlushError(ex, buffersToWrite)
        } catch (ex: NeedsWriteException) {
            handleFlushError(ex, buffersToWrite)
        } catch (th: Throwable) {
            // Recording comes before closing, so a write racing with this handler sees the
            // specific failure rather than only a closed channel, unless the message matches the
            // ignored pattern.
            recordFailure(th)
            handleFlushError(th, buffersToWrite)
        }
    }

    /**
     * Runs on the application executor so that whatever terminates the lifetime does not block for
     * up to about a second of joins.
     */
    private fun stopFlushAsync(flushThread: Thread) {
        ChannelLogging.logger().trace {
            name + decodeString(-804507660 + 64106, 804376590 + 48303, 94442840314753L.toInt())
        }
        AppExecutorUtil.getAppExecutorService().execute {
            val key = 13771064589429L.toInt()
            val errorLogger = RdDefaultErrorLoggerHolder.defaultErrorLogger
            try {
                // The first join gives the thread up to 500 ms to end by itself, for example after
                // a recorded failure. An idle loop does not end on its own, so it usually times
                // out.
                flushThread.join(500)
                // The interrupt wakes poll or sleep, or aborts an interruptible channel write with
                // ClosedByInterruptException, which closes the wrapped channel.
                flushThread.interrupt()
                flushThread.join(500)
                // A thread still alive after the second 500 ms wait is only reported; nothing else
                // is done to stop it.
                if (flushThread.isAlive) {
                    ChannelLogging.logger().warn(name + decodeString(-1399434390 - 3526, 1399434390 + 10567, key))
                }
            } catch (e: Throwable) {
                // Failures of the stop task itself, such as an interrupted join, go to the rd
                // default error logger rather than the channel logger.
                errorLogger.error(
                    decodeString(-1399434390 - 3525, 1399434390 + 17704, key) + "${e.javaClass.name} ${e.message}", e
                )
            }
        }
    }

    /**
     * The batch's buffers are not requeued, so any bytes they still hold are dropped. The second
     * warning is logged only when at least one buffer still had remaining bytes when the error
     * hit.
     */
    private fun handleFlushError(t: Throwable, buffers: List<ByteBuffer>) {
        val key = 51322883843658L.toInt()
        ChannelLogging.logger().warn(name + decodeString(1975355970 - 10926, -1975355970 + 25711, key), t)

        val itemsRemain = buffers.any { localBuffer -> localBuffer.hasRemaining() }
        if (itemsRemain) {
            ChannelLogging.logger().warn(name + decodeString(1975355970 - 10923, -1975355970 + 33437, key))
        }

        // The channel is closed only while still open, so a channel already closed by an interrupt
        // or by close() is not closed a second time.
        if (isOpen()) {
            ChannelLogging.logger().info(name + decodeString(1975355970 - 10924, 1975355970 - 32770, key))
            close()
        }
    }

    /**
     * A throwable with a null message never counts as ignored. An ignored one leaves failure null,
     * so the flush loop keeps running and later writes do not rethrow it.
     */
    private fun recordFailure(t: Throwable) {
        val key = 87978217238079L.toInt()
        // a failure whose message matches is only logged, not recorded
        val isIgnoredFailure =
            t.message?.contains(decodeString(-107084190 - 61054, 107084190 + 43081, key), ignoreCase = true) ?: false
        if (isIgnoredFailure) {
            ChannelLogging.logger().warn(name + decodeString(-107084190 - 61053, -107084190 - 50975, key) + isOpen())
            return
        }

        ChannelLogging.logger().warn(name + decodeString(-107084190 - 61052, -107084190 - 52339, key), t)
        // A later call would overwrite the stored value, but the flush loops stop once failure is
        // non-null, so normally only one throwable is stored.
        failure.set(t)
    }

    /**
     * encodedStrings is filled once during class initialization, and decodedStrings caches each
     * slot the first time decodeString reads it.
     */
    companion object {
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        // strings are kept encoded and decoded on first use
        init {
            // The table holds 32 slots, which bounds both the number of entries the loop below can
            // store and the valid slot numbers in decodeString.
            val strings = arrayOfNulls<String>(32)
            var count = 0
            var data = ""
            var dataLength = "".length
            var chunkLength = 8
            var index = -1
            var xorKey = 125
            var secondBlock = false
            // Each pass takes chunkLength chars starting at index and XORs each one with xorKey
            // combined with a mask that cycles through seven values. The char after the chunk then
            // gives the next chunk's length. Once the first data string runs out, the loop
            // switches to a second one with its own key and first length, and it stops after that
            // second block.
            while (true) {
                index++
                val chars = data.substring(index, index + chunkLength).toCharArray()
                var j = 0
                do {
                    val mask = when (j % 7) {
                        0 -> 94
                        1 -> 46
                        2 -> 104
                        3 -> 15
                        4 -> 94
                        5 -> 113
                        else -> 116
                    }
                    chars[j] = (chars[j].code xor (xorKey xor mask)).toChar()
                    j++
                } while (j < chars.size)
                // count advances once per chunk, so entries are stored in the order they appear
                // across both blocks.
                strings[count++] = String(chars).intern()
                index += chunkLength
                if (index < dataLength) {
                    chunkLength = data[index].code
                    continue
                }
                if (secondBlock) break
                data = ""
                dataLength = "".length
                chunkLength = '7'.code
                index = -1
                xorKey = 32
                secondBlock = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(32)
        }

        /**
         * The id and key pair chooses the slot, and the seed and key pair gives the starting keys.
         * Two threads decoding the same slot for the first time compute the same chars and store
         * equal strings.
         */
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // Only the low 16 bits are kept, so the id and key pair must produce a value between 0
            // and 31. Any larger value makes the array lookup throw.
            val slot = (id xor key xor 0xfffff9cf.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The shift is looked up from the low byte of the first encoded char. All 256 byte
                // values are covered, with 255 falling to the else branch.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 228
                    1 -> 132
                    2 -> 189
                    3 -> 115
                    4 -> 205
                    5 -> 48
                    6 -> 31
                    7 -> 226
                    8 -> 199
                    9 -> 210
                    10 -> 101
                    11 -> 102
                    12 -> 16
                    13 -> 175
                    14 -> 49
                    15 -> 94
                    16 -> 223
                    17 -> 77
                    18 -> 110
                    19 -> 145
                    20 -> 148
                    21 -> 72
                    22 -> 5
                    23 -> 17
                    24 -> 123
                    25 -> 60
                    26 -> 73
                    27 -> 142
                    28 -> 188
                    29 -> 184
                    30 -> 144
                    31 -> 133
                    32 -> 65
                    33 -> 250
                    34 -> 186
                    35 -> 41
                    36 -> 217
                    37 -> 146
                    38 -> 0
                    39 -> 11
                    40 -> 187
                    41 -> 82
                    42 -> 81
                    43 -> 182
                    44 -> 85
                    45 -> 25
                    46 -> 138
                    47 -> 96
                    48 -> 216
                    49 -> 229
                    50 -> 111
                    51 -> 114
                    52 -> 219
                    53 -> 171
                    54 -> 125
                    55 -> 34
                    56 -> 50
                    57 -> 203
                    58 -> 192
                    59 -> 153
                    60 -> 137
                    61 -> 70
                    62 -> 53
                    63 -> 201
                    64 -> 214
                    65 -> 71
                    66 -> 167
                    67 -> 202
                    68 -> 178
                    69 -> 122
                    70 -> 106
                    71 -> 93
                    72 -> 242
                    73 -> 18
                    74 -> 129
                    75 -> 181
                    76 -> 35
                    77 -> 221
                    78 -> 140
                    79 -> 131
                    80 -> 213
                    81 -> 6
                    82 -> 28
                    83 -> 112
                    84 -> 98
                    85 -> 170
                    86 -> 168
                    87 -> 236
                    88 -> 169
                    89 -> 95
                    90 -> 245
                    91 -> 161
                    92 -> 176
                    93 -> 239
                    94 -> 4
                    95 -> 40
                    96 -> 78
                    97 -> 141
                    98 -> 196
                    99 -> 241
                    100 -> 177
                    101 -> 174
                    102 -> 255
                    103 -> 89
                    104 -> 139
                    105 -> 130
                    106 -> 253
                    107 -> 88
                    108 -> 197
                    109 -> 157
                    110 -> 224
                    111 -> 20
                    112 -> 19
                    113 -> 235
                    114 -> 83
                    115 -> 75
                    116 -> 58
                    117 -> 76
                    118 -> 162
                    119 -> 87
                    120 -> 166
                    121 -> 212
                    122 -> 108
                    123 -> 51
                    124 -> 252
                    125 -> 243
                    126 -> 240
                    127 -> 37
                    128 -> 249
                    129 -> 29
                    130 -> 158
                    131 -> 23
                    132 -> 164
                    133 -> 3
                    134 -> 104
                    135 -> 208
                    136 -> 62
                    137 -> 109
                    138 -> 15
                    139 -> 191
                    140 -> 54
                    141 -> 185
                    142 -> 124
                    143 -> 151
                    144 -> 69
                    145 -> 22
                    146 -> 39
                    147 -> 33
                    148 -> 55
                    149 -> 10
                    150 -> 231
                    151 -> 44
                    152 -> 21
                    153 -> 79
                    154 -> 211
                    155 -> 43
                    156 -> 97
                    157 -> 74
                    158 -> 113
                    159 -> 194
                    160 -> 103
                    161 -> 237
                    162 -> 136
                    163 -> 7
                    164 -> 183
                    165 -> 190
                    166 -> 64
                    167 -> 172
                    168 -> 230
                    169 -> 232
                    170 -> 150
                    171 -> 165
                    172 -> 56
                    173 -> 206
                    174 -> 57
                    175 -> 91
                    176 -> 246
                    177 -> 120
                    178 -> 13
                    179 -> 2
                    180 -> 152
                    181 -> 47
                    182 -> 100
                    183 -> 134
                    184 -> 173
                    185 -> 227
                    186 -> 163
                    187 -> 147
                    188 -> 225
                    189 -> 90
                    190 -> 155
                    191 -> 128
                    192 -> 86
                    193 -> 200
                    194 -> 135
                    195 -> 84
                    196 -> 12
                    197 -> 68
                    198 -> 209
                    199 -> 36
                    200 -> 59
                    201 -> 8
                    202 -> 118
                    203 -> 193
                    204 -> 52
                    205 -> 248
                    206 -> 121
                    207 -> 46
                    208 -> 238
                    209 -> 9
                    210 -> 215
                    211 -> 117
                    212 -> 116
                    213 -> 154
                    214 -> 251
                    215 -> 107
                    216 -> 198
                    217 -> 160
                    218 -> 143
                    219 -> 42
                    220 -> 67
                    221 -> 127
                    222 -> 61
                    223 -> 27
                    224 -> 126
                    225 -> 220
                    226 -> 254
                    227 -> 45
                    228 -> 222
                    229 -> 149
                    230 -> 180
                    231 -> 105
                    232 -> 66
                    233 -> 119
                    234 -> 92
                    235 -> 233
                    236 -> 234
                    237 -> 244
                    238 -> 80
                    239 -> 207
                    240 -> 99
                    241 -> 32
                    242 -> 159
                    243 -> 204
                    244 -> 26
                    245 -> 247
                    246 -> 38
                    247 -> 14
                    248 -> 195
                    249 -> 218
                    250 -> 1
                    251 -> 179
                    252 -> 156
                    253 -> 63
                    254 -> 24
                    else -> 30
                }
                // Bits 0 to 7 of mixed seed the even positions and bits 8 to 15 seed the odd
                // positions.
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - shift
                // Subtracting the shift can go negative, so 256 is added to keep the key in
                // 0..255. For example, a low byte of 10 with a shift of 30 gives -20, which
                // becomes 236.
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // (k ushr 3) or (k shl 5), masked to 8 bits, rotates the byte right by 3.
                        // For example, k=1 becomes 32, which is then XORed with the char just
                        // decoded, so each output char changes the key for the next char of the
                        // same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interned and cached, so every later call for this slot skips the decoding and
                // returns the same instance.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
