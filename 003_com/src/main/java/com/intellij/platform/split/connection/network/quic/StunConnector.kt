/*
 * Finds the public address a datagram socket appears at by sending STUN binding requests to one or
 * more servers and reading the mapped address from their replies. getStunnedAddress starts one
 * maintainStunServerConnection per server under a nested lifetime. Each of those runs a daemon
 * thread that resends the same encoded request every pingDelay, while addStunPacketsHandler
 * listens on the socket and completes that server's future with the address it reports. The first
 * server future to complete fills the shared result, and ending the nested lifetime makes every
 * sender loop exit at its next check. Log texts come from a string table built once by
 * decodeStringTable and turned into text on first use by decryptString, which caches them.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import app.reflect.MemberLookup
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack

/**
 * A single instance holds the shared logger, StunStack and string tables for all callers; the
 * tables are built once, when the object is first initialised.
 */
object StunConnector {
    // Strings are stored encrypted and decrypted on first use
    private val encryptedStrings: Array<String?> = decodeStringTable()
    /**
     * Parallel cache for encryptedStrings. A null slot means that string has not been built yet;
     * once set, the same text is returned on every later call for that index.
     */
    private val decryptedStrings = arrayOfNulls<String>(38)

    private val logger = Logger.getInstance(StunConnector::class.java)
    /**
     * Used only to encode the binding request; each connection thread encodes once before entering
     * its send loop.
     */
    private val stunStack = StunStack()

    /**
     * Starts a daemon thread that sends a STUN binding request from socket to the server every
     * pingDelay, until lifetime ends or the thread is interrupted. Returns a future that the
     * packet handler completes with a mapped address. Repeat replies still reach the handler, but
     * CompletableFuture.complete only takes effect the first time, so the future keeps the first
     * address. Only the packet handler completes this future; a failure on the thread is logged
     * there and leaves the future untouched.
     */
    fun maintainStunServerConnection(
        lifetime: Lifetime,
        socket: IDatagramSocketWrapper,
        stunTurnUrl: StunTurnUrl,
        pingDelay: Duration = Duration.ofSeconds(1),
    ): CompletableFuture<InetSocketAddress> {
        val result = CompletableFuture<InetSocketAddress>()
        // The thread name is a decoded prefix plus the socket's local address, and it is reused as
        // a prefix in this thread's log lines.
        val threadName = decryptString(1870370818, -1870373238, 29611374923800L.toInt()) + socket.localAddress
        val stunTurnThread = thread(isDaemon = true, name = threadName) {
            // This is the seed for every decryptString call on this thread. toInt keeps its low 32
            // bits, which feed both the slot index and the key.
            val stringKey = 48412707577744L
            try {
                logger.info(decryptString(-163801211, -163806226, stringKey.toInt()) + stunTurnUrl)

                // The host is resolved once here. An unknown host throws and ends the thread
                // through the Throwable catch below, which logs it as an error.
                val address = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)

                // This check comes after the lookup, which may be slow, so a lifetime that ended
                // meanwhile registers no handler and sends nothing.
                if (lifetime.isNotAlive) {
                    logger.debug(threadName + decryptString(-163801214, 163780417, stringKey.toInt()))

                    return@thread
                }

                // The handler is registered before the first send, so a fast reply cannot arrive
                // before anything is listening.
                addStunPacketsHandler(lifetime, socket, stunTurnUrl) { inetAddress ->
                    result.complete(inetAddress)
                }

                // The binding request carries a change-request attribute from AttributeFactory. It
                // is encoded once, so every loop pass sends identical bytes.
                val requestMessage = TurnRequestCreator.create(decryptString(-163801213, -163806151, stringKey.toInt())) {
                    val request = MessageFactory.createBindingRequest()
                    request.putAttribute(AttributeFactory.createChangeRequestAttribute())
                    request
                }.encode(stunStack)

                // Thread.interrupted clears the interrupt flag as it reads it. An interrupt that
                // lands during sleep surfaces instead as InterruptedException, caught below.
                while (lifetime.isAlive && !Thread.interrupted()) {
                    if (logger.isTraceEnabled) {
                        logger.trace(decryptString(-163801216, 163802200, stringKey.toInt()) + stunTurnUrl.protocol.name +
                                decryptString(-163801215, -163777046, stringKey.toInt()) + socket.localAddress +
                                decryptString(-163801186, -163784727, stringKey.toInt()) + address)
                    }

                    try {
                        // A failed send is logged at debug only and the loop goes on, so a passing
                        // socket error just skips one ping.
                        socket.send(requestMessage, address)
                    } catch (e: Throwable) {
                        logger.debug(decryptString(-163801185, 163796563, stringKey.toInt()) + stunTurnUrl.protocol.name +
                                decryptString(-163801188, -163803825, stringKey.toInt()) + socket.localAddress +
                                decryptString(-163801187, 163789246, stringKey.toInt()) + address +
                                decryptString(-163801190, -163775972, stringKey.toInt()) + e.message, e)
                    }

                    // With the default of one second, a server that never answers receives one
                    // request per second until the lifetime ends.
                    Thread.sleep(pingDelay.toMillis())
                }
            } catch (e: InterruptedException) {
                // Interruption is an expected way out of the loop, so it is logged at trace rather
                // than as an error.
                if (logger.isTraceEnabled) {
                    logger.trace(threadName + decryptString(-163801189, 163787375, stringKey.toInt()))
                }
            } catch (e: Throwable) {
                // Any other failure, host resolution included, ends the thread after logging.
                logger.error(threadName + decryptString(-163801192, -163783606, stringKey.toInt()) + e.message, e)
            }
        }
        // On termination of the caller's lifetime the sender thread is passed to
        // ThreadUtil.gracefullyJoinThread; the loop condition also sees the lifetime is no longer
        // alive.
        lifetime.onTermination { ThreadUtil.gracefullyJoinThread(stunTurnThread) }

        return result
    }

    //ATTENTION: does not terminate socket
    suspend fun getStunnedAddress(
        lifetime: Lifetime,
        servers: List<StunTurnUrl>,
        socket: IDatagramSocketWrapper,
        timeout: Duration = Duration.ofSeconds(4),
    ): InetSocketAddress? {
        // Seed for this method's decryptString calls; the completion callbacks below use their own
        // seed.
        val stringKey = 114508751260636L
        val firstRespondedServerFuture = CompletableFuture<InetSocketAddress?>()

        // the start time is read through a method resolved at runtime
        val startTimeArguments = MemberLookup.emptyArgs()
        // Resolves a static method through MemberLookup by numeric ids and calls it with no
        // receiver. Its Long result is the start value used in the elapsed figure logged per
        // server.
        val startTimeMethod: Method = MemberLookup.getMethod(5354873709550960444L, stringKey)
        val getStunnedAddressStartTime = try {
            startTimeMethod.invoke(null, *startTimeArguments) as Long
        } catch (e: InvocationTargetException) {
            // Rethrows the invoked method's own exception rather than the reflection wrapper, so
            // callers see the real cause.
            throw e.targetException
        }
        // The nested lifetime scopes every per-server connection started below. The local lifetime
        // shadows the parameter, so each connection ends with this lifetime rather than only with
        // the caller's.
        val lifetimeDefinition = lifetime.createNested()
        val lifetime = lifetimeDefinition.lifetime

        return try {
            // Starts one connection per server, all on the same socket, so requests to every
            // server go out in parallel.
            val serverFutures = servers.map { stunServer ->
                if (logger.isDebugEnabled) {
                    logger.debug(decryptString(628163524, 628177389, stringKey.toInt()) + stunServer, null)
                }

                val serverFut = maintainStunServerConnection(lifetime, socket, stunServer)
                // Runs once per server future, on whichever thread completes it.
                serverFut.whenComplete { stunnedAddress, throwable ->
                    val responseKey = 114621538225173L
                    if (logger.isTraceEnabled) {
                        logger.trace(decryptString(1745978386, 1745998116, responseKey.toInt()) + stunnedAddress)
                    }

                    // A failed server is logged and skipped without touching the shared future, so
                    // another server can still supply the result.
                    if (throwable != null) {
                        logger.error(decryptString(1745978385, -1746006756, responseKey.toInt()) + stunServer + "", throwable)

                        return@whenComplete
                    }

                    val endTimeArguments = MemberLookup.emptyArgs()
                    // The end value comes from a second method resolved the same way. The logged
                    // elapsed figure is tryEndTime minus the start value read before any server
                    // was contacted.
                    val endTimeMethod: Method = MemberLookup.getMethod(-3631777761347208971L, responseKey)
                    val tryEndTime = try {
                        endTimeMethod.invoke(null, *endTimeArguments) as Long
                    } catch (e: InvocationTargetException) {
                        throw e.targetException
                    }
                    val successMessage =
                        decryptString(1745978384, 1746009635, responseKey.toInt()) + stunnedAddress +
                                decryptString(1745978391, 1745979861, responseKey.toInt()) + stunServer +
                                decryptString(1745978390, -1746003741, responseKey.toInt()) + (tryEndTime - getStunnedAddressStartTime) +
                                decryptString(1745978389, -1746005353, responseKey.toInt())
                    logger.info(successMessage)
                    // complete only takes effect for the first caller, so the earliest server to
                    // respond decides the result and later ones are ignored.
                    firstRespondedServerFuture.complete(stunnedAddress)
                }
            }

            // once every server future is done and any of them failed, stop waiting with a null result
            val allFutures = CompletableFuture.allOf(*serverFutures.toTypedArray())
            // allOf finishes only after every server future has finished, and it finishes
            // exceptionally if any of them failed. complete(null) has no effect if a server
            // already succeeded. With an empty server list, allOf is already done normally, so
            // nothing completes and the wait below runs to the timeout.
            allFutures.whenComplete { _, throwable ->
                if (throwable != null) {
                    firstRespondedServerFuture.complete(null)
                }
            }

            val stunnedAddress = try {
                // withTimeout bounds only the wait for the first response. With the default of 4
                // seconds and no reply, the caught TimeoutCancellationException turns the result
                // into null.
                withTimeout(timeout) {
                    firstRespondedServerFuture.await()
                }
            } catch (e: TimeoutCancellationException) {
                logger.info(decryptString(628163525, -628165247, stringKey.toInt()) + Formats.formatDuration(timeout))

                null
            }

            // Null here covers both the timeout path and the path where every server failed.
            if (stunnedAddress == null) {
                logger.info(decryptString(628163530, -628176109, stringKey.toInt()) + servers)
            }

            stunnedAddress
        }
        finally {
            // Runs on success, timeout, failure and cancellation alike, ending every connection
            // started above. The socket itself stays open, as the note on the method says.
            lifetimeDefinition.terminate()
        }
    }

    /**
     * Subscribes, for as long as lifetime lasts, to socket packets tied to the server's address.
     * It decodes each packet as a STUN message and passes the reported public address to handler.
     */
    private fun addStunPacketsHandler(
        lifetime: Lifetime,
        socketWrapper: IDatagramSocketWrapper,
        stunTurnUrl: StunTurnUrl,
        handler: (InetSocketAddress) -> Unit,
    ) {
        // This flag is captured by the callback and shared by all its calls, so only the first
        // decoded address is logged at info; later ones go to trace.
        var loggedMappedAddress = false
        // The host is resolved again here, with the same port the sender uses, independently of
        // the caller's own lookup.
        socketWrapper.adviseOnSpecificAddressPackets(lifetime, InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)) { packetBytes ->
            val stringKey = 2428680633243L
            val packet = try {
                Message.decode(packetBytes, 0, packetBytes.size)
            } catch (e: StunException) {
                // A packet that fails to decode is logged at warn and dropped without calling
                // handler.
                logger.warn(decryptString(2024092581, 2024087693, stringKey.toInt()), e)
                return@adviseOnSpecificAddressPackets
            }
            // Uses the type-1 attribute when it is a MappedAddressAttribute; otherwise
            // TurnAttributeCollector is asked to find the mapped address in the message.
            val mappedAddress = (packet.getAttribute('\u0001') as? MappedAddressAttribute)?.address
                ?: TurnAttributeCollector.getMappedAddress(packet)
            // The address is rebuilt as a plain InetSocketAddress from the attribute's host and
            // port.
            val stunnedAddress = InetSocketAddress(mappedAddress.address, mappedAddress.port)
            if (!loggedMappedAddress) {
                logger.info(decryptString(2024092582, -2024095847, stringKey.toInt()) + stunTurnUrl.protocol.name +
                        decryptString(2024092577, -2024086038, stringKey.toInt()) + stunnedAddress)
                loggedMappedAddress = true
            }
            else if (logger.isTraceEnabled) {
                logger.trace(decryptString(2024092580, 2024090522, stringKey.toInt()) + stunTurnUrl.protocol.name +
                        decryptString(2024092583, -2024087196, stringKey.toInt()) + stunnedAddress)
            }
            // Called for every decoded reply, not only the first.
            handler(stunnedAddress)
        }
    }

    /**
     * Fills 38 slots from two blobs. The first blob's strings start at slot 0, and the second's
     * start at the count the first call returns, so the two sets sit in consecutive slots.
     */
    private fun decodeStringTable(): Array<String?> {
        val strings = arrayOfNulls<String>(38)
        val count = decodeBlob("", 8, 63, strings, 0)
        decodeBlob("", 9, 8, strings, count)
        return strings
    }

    // Each segment is followed by a char holding the length of the next one
    private fun decodeBlob(blob: String, firstSegmentLength: Int, xorKey: Int, strings: Array<String?>, start: Int): Int {
        // Splits blob into segments, decodes each with xorKey and stores them from start onward,
        // returning the next free slot. Example: blob "abc", then a char with code 2, then "de",
        // with firstSegmentLength 3. Slot start gets "abc", the char at position 3 gives the next
        // length 2, slot start+1 gets "de", position reaches 6 (the blob length), and start+2 is
        // returned.
        var count = start
        var position = 0
        var segmentLength = firstSegmentLength
        while (true) {
            strings[count++] = decodeSegment(blob.substring(position, position + segmentLength), xorKey)
            position += segmentLength
            // There is no terminator; the loop ends only when a segment finishes at or past the
            // end of the blob.
            if (position >= blob.length) {
                return count
            }
            segmentLength = blob[position].code
            position++
        }
    }

    private fun decodeSegment(segment: String, xorKey: Int): String {
        val chars = segment.toCharArray()
        // Each char is XORed with xorKey combined with a mask that repeats every 7 positions, so
        // index 8 uses the same mask as index 1.
        for (index in chars.indices) {
            val mask = when (index % 7) {
                0 -> 61
                1 -> 13
                2 -> 122
                3 -> 67
                4 -> 72
                5 -> 103
                else -> 46
            }
            chars[index] = (chars[index].code xor (xorKey xor mask)).toChar()
        }
        // intern makes equal decoded strings share one instance.
        return String(chars).intern()
    }

    private fun decryptString(selector: Int, keyBits: Int, seed: Int): String {
        // The index is the low 16 bits of selector xor seed xor 0x481e. It must land between 0 and
        // 37 to fit the 38-slot arrays. Only the first call for a slot builds the text; later
        // calls return the cached text and ignore keyBits.
        val index = (selector xor seed xor 0x481e) and 0xffff
        if (decryptedStrings[index] == null) {
            // The slot must already have been filled by decodeStringTable, or the !! throws.
            val chars = encryptedStrings[index]!!.toCharArray()
            // The offset is chosen by the low byte of the first stored char, read before the loop
            // below changes that char.
            val offset = when (chars[0].code and 0xff) {
                0 -> 94
                1 -> 168
                2 -> 42
                3 -> 71
                4 -> 139
                5 -> 125
                6 -> 8
                7 -> 39
                8 -> 6
                9 -> 199
                10 -> 149
                11 -> 160
                12 -> 85
                13 -> 228
                14 -> 152
                15 -> 3
                16 -> 153
                17 -> 187
                18 -> 101
                19 -> 194
                20 -> 136
                21 -> 123
                22 -> 86
                23 -> 63
                24 -> 81
                25 -> 32
                26 -> 59
                27 -> 104
                28 -> 48
                29 -> 240
                30 -> 62
                31 -> 216
                32 -> 14
                33 -> 127
                34 -> 190
                35 -> 234
                36 -> 198
                37 -> 211
                38 -> 134
                39 -> 189
                40 -> 147
                41 -> 251
                42 -> 142
                43 -> 23
                44 -> 46
                45 -> 241
                46 -> 193
                47 -> 201
                48 -> 244
                49 -> 164
                50 -> 92
                51 -> 0
                52 -> 93
                53 -> 137
                54 -> 182
                55 -> 9
                56 -> 135
                57 -> 207
                58 -> 242
                59 -> 102
                60 -> 110
                61 -> 22
                62 -> 250
                63 -> 109
                64 -> 33
                65 -> 231
                66 -> 121
                67 -> 128
                68 -> 129
                69 -> 36
                70 -> 157
                71 -> 117
                72 -> 155
                73 -> 118
                74 -> 7
                75 -> 236
                76 -> 75
                77 -> 235
                78 -> 131
                79 -> 173
                80 -> 83
                81 -> 2
                82 -> 181
                83 -> 17
                84 -> 107
                85 -> 19
                86 -> 120
                87 -> 133
                88 -> 40
                89 -> 45
                90 -> 111
                91 -> 140
                92 -> 156
                93 -> 43
                94 -> 220
                95 -> 239
                96 -> 166
                97 -> 106
                98 -> 24
                99 -> 79
                100 -> 5
                101 -> 130
                102 -> 222
                103 -> 176
                104 -> 145
                105 -> 49
                106 -> 143
                107 -> 31
                108 -> 213
                109 -> 44
                110 -> 116
                111 -> 15
                112 -> 209
                113 -> 248
                114 -> 148
                115 -> 229
                116 -> 58
                117 -> 61
                118 -> 225
                119 -> 226
                120 -> 177
                121 -> 113
                122 -> 89
                123 -> 37
                124 -> 100
                125 -> 224
                126 -> 252
                127 -> 212
                128 -> 221
                129 -> 53
                130 -> 47
                131 -> 103
                132 -> 97
                133 -> 249
                134 -> 69
                135 -> 16
                136 -> 68
                137 -> 243
                138 -> 170
                139 -> 27
                140 -> 141
                141 -> 20
                142 -> 230
                143 -> 13
                144 -> 38
                145 -> 126
                146 -> 57
                147 -> 80
                148 -> 184
                149 -> 238
                150 -> 64
                151 -> 175
                152 -> 66
                153 -> 171
                154 -> 204
                155 -> 223
                156 -> 84
                157 -> 191
                158 -> 196
                159 -> 4
                160 -> 21
                161 -> 138
                162 -> 10
                163 -> 205
                164 -> 88
                165 -> 151
                166 -> 96
                167 -> 91
                168 -> 78
                169 -> 72
                170 -> 245
                171 -> 87
                172 -> 162
                173 -> 215
                174 -> 1
                175 -> 233
                176 -> 169
                177 -> 197
                178 -> 60
                179 -> 210
                180 -> 95
                181 -> 174
                182 -> 105
                183 -> 232
                184 -> 180
                185 -> 41
                186 -> 119
                187 -> 192
                188 -> 77
                189 -> 35
                190 -> 51
                191 -> 82
                192 -> 158
                193 -> 70
                194 -> 146
                195 -> 76
                196 -> 203
                197 -> 144
                198 -> 114
                199 -> 186
                200 -> 195
                201 -> 188
                202 -> 25
                203 -> 165
                204 -> 183
                205 -> 254
                206 -> 150
                207 -> 112
                208 -> 34
                209 -> 172
                210 -> 255
                211 -> 18
                212 -> 179
                213 -> 206
                214 -> 67
                215 -> 218
                216 -> 74
                217 -> 50
                218 -> 122
                219 -> 185
                220 -> 167
                221 -> 99
                222 -> 247
                223 -> 98
                224 -> 26
                225 -> 246
                226 -> 227
                227 -> 54
                228 -> 200
                229 -> 208
                230 -> 178
                231 -> 163
                232 -> 219
                233 -> 132
                234 -> 29
                235 -> 12
                236 -> 159
                237 -> 253
                238 -> 214
                239 -> 108
                240 -> 217
                241 -> 52
                242 -> 154
                243 -> 28
                244 -> 56
                245 -> 115
                246 -> 30
                247 -> 202
                248 -> 65
                249 -> 237
                250 -> 73
                251 -> 90
                252 -> 55
                253 -> 11
                254 -> 124
                else -> 161
            }
            // Both keys come from keyBits xor seed: evenKey from its low byte and oddKey from its
            // second byte, each minus offset and wrapped back into 0 to 255. For a low byte of 10
            // and an offset of 94, 10 - 94 = -84, and adding 256 gives 172.
            val mixedKey = keyBits xor seed
            var evenKey = (mixedKey and 0xff) - offset
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixedKey and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate keys. After each char, its key is rotated right
            // by 3 bits within one byte and XORed with the char just produced, so each output
            // depends on every earlier output of the same parity.
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            // The built text is interned and cached, so later calls for this index skip the work
            // above.
            decryptedStrings[index] = String(chars).intern()
        }
        return decryptedStrings[index]!!
    }

}
