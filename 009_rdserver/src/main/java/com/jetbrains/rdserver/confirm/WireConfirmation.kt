/*
 * Gates one peer's incoming wires on a single host confirmation decision. Each wire passed to
 * acceptWire is recorded, the host is prompted at most once, and the caller gets a future derived
 * from the shared resultFuture. The init block moves the host's answer from stateFuture into
 * resultFuture: at once with no wire for the rejection and limit states, at once for an active
 * wire, or after a two-second delay with the first pending wire. Once resultFuture completes, the
 * chosen wire's flow is watched, and the lifetime ends, notifying the host, when no wire was
 * chosen or the flow leaves N.L and Y.L.
 */
package com.jetbrains.rdserver.confirm

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.F.N
import com.intellij.platform.split.connection.F.T
import com.intellij.platform.split.connection.F.Y
import com.intellij.platform.split.connection.F.b
import com.intellij.platform.split.connection.F.g
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.project.ActionTimestampStore
import com.jetbrains.rdserver.project.PeerSession
import java.time.Duration
import java.util.ArrayList
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Per-peer confirmation manager. Handles the confirmation prompt lifecycle,
 * peer info, and disconnect coordination.
 */
class WireConfirmation(private val host: ActionTimestampStore, private val session: PeerSession, private val guestMode: Boolean) {

    companion object {
        /**
         * Built once at class initialization; decodedStrings is a lazily filled cache with the
         * same 22 slots.
         */
        private val encodedStrings: Array<String?> = unpackStrings()
        private val decodedStrings = arrayOfNulls<String>(22)
        private val log = Logger.getInstance(WireConfirmation::class.java)

        // Splits the packed blobs into length-prefixed chunks and unmasks each chunk.
        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(22)
            // The first call fills slots from index 0 and returns the next free index, so the
            // second call appends after it.
            val count = unpackChunks("", 17, 109, strings, 0)
            unpackChunks("", 36, 103, strings, count)
            return strings
        }

        /**
         * Each chunk's length is the char just before it, except the first, whose length is passed
         * in. Each char is XORed with key xor a mask that cycles by position. Returns the slot
         * index after the last chunk written.
         */
        private fun unpackChunks(blob: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            var pos = -1
            while (true) {
                pos++
                val chars = blob.substring(pos, pos + length).toCharArray()
                var i = 0
                do {
                    // i restarts at 0 for every chunk, so the seven-value mask cycle starts over
                    // at each chunk.
                    val mask = when (i % 7) {
                        0 -> 83
                        1 -> 67
                        2 -> 104
                        3 -> 101
                        4 -> 11
                        5 -> 100
                        else -> 82
                    }
                    chars[i] = (chars[i].code xor (key xor mask)).toChar()
                    i++
                } while (i < chars.size)
                into[count++] = String(chars).intern()
                pos += length
                // pos now sits on the next chunk's length char; reaching the end of the blob means
                // no chunk follows.
                if (pos >= blob.length) return count
                length = blob[pos].code
            }
        }

        // Decrypts an entry of the string table on first use and caches it.
        private fun decodeString(index: Int, key: Int, seed: Int): String {
            // Only the low 16 bits are kept, and the result must land in 0..21 or the array access
            // throws.
            val slot = (index xor seed xor 0xfffffdcb.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The low byte of the encoded first char picks an offset through this fixed
                // 256-entry substitution.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 221; 1 -> 1; 2 -> 206; 3 -> 236; 4 -> 178; 5 -> 117; 6 -> 113; 7 -> 77
                    8 -> 94; 9 -> 46; 10 -> 26; 11 -> 180; 12 -> 82; 13 -> 3; 14 -> 130; 15 -> 183
                    16 -> 168; 17 -> 83; 18 -> 131; 19 -> 189; 20 -> 224; 21 -> 140; 22 -> 144; 23 -> 111
                    24 -> 92; 25 -> 6; 26 -> 36; 27 -> 199; 28 -> 58; 29 -> 105; 30 -> 119; 31 -> 71
                    32 -> 195; 33 -> 233; 34 -> 29; 35 -> 120; 36 -> 81; 37 -> 61; 38 -> 41; 39 -> 14
                    40 -> 123; 41 -> 208; 42 -> 40; 43 -> 51; 44 -> 211; 45 -> 9; 46 -> 241; 47 -> 17
                    48 -> 12; 49 -> 163; 50 -> 16; 51 -> 115; 52 -> 13; 53 -> 179; 54 -> 125; 55 -> 39
                    56 -> 35; 57 -> 193; 58 -> 102; 59 -> 190; 60 -> 155; 61 -> 220; 62 -> 49; 63 -> 174
                    64 -> 143; 65 -> 32; 66 -> 34; 67 -> 228; 68 -> 25; 69 -> 225; 70 -> 44; 71 -> 64
                    72 -> 89; 73 -> 153; 74 -> 154; 75 -> 104; 76 -> 255; 77 -> 47; 78 -> 223; 79 -> 240
                    80 -> 126; 81 -> 59; 82 -> 127; 83 -> 194; 84 -> 91; 85 -> 55; 86 -> 162; 87 -> 30
                    88 -> 216; 89 -> 2; 90 -> 95; 91 -> 27; 92 -> 73; 93 -> 239; 94 -> 88; 95 -> 114
                    96 -> 230; 97 -> 148; 98 -> 172; 99 -> 145; 100 -> 235; 101 -> 60; 102 -> 198; 103 -> 31
                    104 -> 67; 105 -> 204; 106 -> 237; 107 -> 202; 108 -> 254; 109 -> 65; 110 -> 138; 111 -> 234
                    112 -> 213; 113 -> 191; 114 -> 106; 115 -> 182; 116 -> 242; 117 -> 249; 118 -> 98; 119 -> 134
                    120 -> 247; 121 -> 173; 122 -> 112; 123 -> 157; 124 -> 69; 125 -> 76; 126 -> 158; 127 -> 170
                    128 -> 160; 129 -> 200; 130 -> 103; 131 -> 212; 132 -> 101; 133 -> 121; 134 -> 142; 135 -> 38
                    136 -> 187; 137 -> 48; 138 -> 37; 139 -> 63; 140 -> 21; 141 -> 75; 142 -> 238; 143 -> 54
                    144 -> 122; 145 -> 248; 146 -> 24; 147 -> 100; 148 -> 85; 149 -> 150; 150 -> 196; 151 -> 188
                    152 -> 136; 153 -> 232; 154 -> 149; 155 -> 72; 156 -> 132; 157 -> 205; 158 -> 147; 159 -> 45
                    160 -> 226; 161 -> 7; 162 -> 244; 163 -> 118; 164 -> 207; 165 -> 110; 166 -> 166; 167 -> 90
                    168 -> 52; 169 -> 201; 170 -> 209; 171 -> 56; 172 -> 0; 173 -> 62; 174 -> 176; 175 -> 28
                    176 -> 217; 177 -> 133; 178 -> 97; 179 -> 87; 180 -> 181; 181 -> 251; 182 -> 109; 183 -> 42
                    184 -> 185; 185 -> 164; 186 -> 245; 187 -> 84; 188 -> 169; 189 -> 86; 190 -> 186; 191 -> 23
                    192 -> 20; 193 -> 250; 194 -> 175; 195 -> 11; 196 -> 243; 197 -> 124; 198 -> 19; 199 -> 22
                    200 -> 70; 201 -> 152; 202 -> 192; 203 -> 107; 204 -> 139; 205 -> 137; 206 -> 229; 207 -> 197
                    208 -> 74; 209 -> 161; 210 -> 108; 211 -> 252; 212 -> 5; 213 -> 218; 214 -> 99; 215 -> 171
                    216 -> 43; 217 -> 177; 218 -> 135; 219 -> 68; 220 -> 66; 221 -> 8; 222 -> 215; 223 -> 10
                    224 -> 219; 225 -> 227; 226 -> 53; 227 -> 214; 228 -> 15; 229 -> 231; 230 -> 210; 231 -> 167
                    232 -> 165; 233 -> 116; 234 -> 222; 235 -> 159; 236 -> 156; 237 -> 129; 238 -> 80; 239 -> 93
                    240 -> 128; 241 -> 184; 242 -> 4; 243 -> 253; 244 -> 33; 245 -> 50; 246 -> 151; 247 -> 246
                    248 -> 79; 249 -> 57; 250 -> 78; 251 -> 141; 252 -> 203; 253 -> 96; 254 -> 18
                    else -> 146
                }
                // The even and odd running keys start from the low and second bytes of key xor
                // seed, minus the offset, wrapped into 0..255. For example, a low byte of 10 with
                // offset 20 gives -10, which becomes 246.
                val mixed = key xor seed
                var even = (mixed and 0xff) - offset
                if (even < 0) {
                    even += 256
                }
                var odd = ((mixed and 0xffff) ushr 8) - offset
                if (odd < 0) {
                    odd += 256
                }
                // Even and odd positions use separate running keys. After each char, its key is
                // rotated right by 3 within 8 bits and XORed with the decoded char, so each output
                // depends on the earlier decoded chars of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor even).toChar()
                        even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor odd).toChar()
                        odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Cached, so later calls for the same slot skip decoding.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }

    /**
     * Read once at construction; the accessors below return these copies.
     */
    private val peerName: String = session.peerName()
    private val peerId: String = session.peerId()
    /**
     * Ended by terminate(), by onWireCompleted when no wire or flow exists, or by a flow change;
     * termination notifies the host.
     */
    private val lifetime = LifetimeDefinition()
    /**
     * Handed to the host in askForConfirmation and completed by the host with the decision.
     */
    private val stateFuture = CompletableFuture<ConfirmState>()
    /**
     * Completed once with the chosen wire, or null, and the state; later complete calls are
     * no-ops. Every future returned by acceptWire derives from it.
     */
    private val resultFuture = CompletableFuture<Pair<g?, ConfirmState>>()
    /**
     * Kept in arrival order, because onStateChanged falls back to the first entry.
     */
    private val pendingWires = ArrayList<g>()
    private val confirmationRequested = AtomicBoolean()
    /**
     * Set only by acceptWire, for the first wire that requires confirmation.
     */
    private var activeWire: g? = null

    init {
        stateFuture.thenAccept { t ->
            when (t) {
                // A null wire reaches every pending caller as a match in decideAcceptance, and
                // onWireCompleted then terminates the lifetime.
                ConfirmState.DecisionDisabledRejectedByUser, ConfirmState.DecisionEnabledGuestLimitReached ->
                    resultFuture.complete(null to t)
                else -> if (activeWire == null) {
                    // no wire has claimed the decision yet: wait before falling back to the first pending wire
                    delayFuture(Duration.ofSeconds(2)).thenAccept { unit -> onDelayElapsed(this, t, unit) }
                } else {
                    onStateChanged(t!!)
                }
            }
        }
        // Registered in init so that every termination path reports to the host.
        lifetime.onTermination { notifyClosed(this) }
        val handler = { t: Pair<g?, ConfirmState>, u: Throwable? -> onWireCompleted(this, t, u) }
        // Runs on both normal and exceptional completion; the throwable is passed along but not
        // inspected.
        resultFuture.handle { t, u -> handler(t, u) }
    }

    fun host(): ActionTimestampStore {
        return host
    }

    fun session(): PeerSession {
        return session
    }

    fun peerName(): String {
        return peerName
    }

    fun peerId(): String {
        return peerId
    }

    fun terminate() {
        lifetime.terminate()
    }

    private fun onStateChanged(t: ConfirmState) {
        val seed = 135344550529801L.toInt()
        // Both the delayed path and acceptWire can reach here; only the first completes the
        // result.
        if (resultFuture.isDone) return
        // If no wire is active, at least one wire must be pending, since first() throws on an
        // empty list.
        val wire = activeWire ?: pendingWires.first()
        if (log.isDebugEnabled) {
            log.debug(decodeString(-1541121060 - -23268, 1541121060 - 11943, seed) + wire.K()
                    + decodeString(-1541121060 - -23269, 1541121060 - 13270, seed) + peerName, null)
        }
        resultFuture.complete(wire to t)
    }

    private fun askForConfirmation(session: PeerSession, wire: g) {
        // Only the first caller passes; later wires share the same stateFuture answer.
        if (!confirmationRequested.compareAndSet(false, true)) return
        host.askForConfirmationIfNeeded(peerName, session, wire, stateFuture)
    }

    private fun requiresConfirmation(wire: g): Boolean {
        // A null anywhere in the chain yields false, so such a wire never becomes active.
        return wire.K()?.K()?.M() ?: false
    }

    fun acceptWire(wire: g, peer: PeerSession): CompletableFuture<b> {
        val seed = 51254708675379L.toInt()
        // Only the first wire needing confirmation becomes active; later ones are just added to
        // the pending list.
        if (requiresConfirmation(wire) && activeWire == null) {
            if (log.isDebugEnabled) {
                log.debug(decodeString(1431022260 + 13386, -1431022260 - -257, seed) + wire.K()
                        + decodeString(1431022260 + 13387, -1431022260 - 13822, seed), null)
            }
            activeWire = wire
            // If the host already answered, complete now with this wire rather than leaving it to
            // the delayed fallback.
            if (stateFuture.isDone) {
                if (log.isDebugEnabled) {
                    log.debug(decodeString(1431022260 + 13372, -1431022260 - 21191, seed) + stateFuture.get(), null)
                }
                onStateChanged(stateFuture.get())
            }
        }
        // Added before the host is asked, so the fallback in onStateChanged finds this wire even
        // if the host answers synchronously.
        synchronized(pendingWires) { pendingWires.add(wire) }
        if (log.isDebugEnabled) {
            log.debug(decodeString(1431022260 + 13374, 1431022260 - 2377, seed) + wire.K()
                    + decodeString(1431022260 + 13375, 1431022260 + 14979, seed) + peerName, null)
        }
        askForConfirmation(peer, wire)
        val decision = { t: Pair<g?, ConfirmState>, u: Throwable? -> decideAcceptance(wire, t, u) }
        // Each caller gets its own mapped future, judged against the single shared result.
        return resultFuture.handle { t, u ->
            decision(t, u)
        }
    }

    private fun notifyClosed(m: WireConfirmation) {
        val seed = 125409211923972L.toInt()
        if (log.isDebugEnabled) {
            log.debug(decodeString(-461847615, 461855995, seed) + m.peerName
                    + decodeString(-461847616, 461835758, seed), null)
        }
        host.notifyClosed(m)
    }

    private fun onFlowChanged(m: WireConfirmation, t: T) {
        // N.L and Y.L leave the lifetime alive; any other flow state ends it.
        if (t == N.L || t == Y.L) return
        m.lifetime.terminate()
    }

    private fun onDelayElapsed(m: WireConfirmation, t: ConfirmState?, unit: Unit) {
        // If a wire already completed the result during the delay, onStateChanged returns without
        // effect.
        m.onStateChanged(t!!)
    }

    private fun onWireCompleted(m: WireConfirmation, t: Pair<g?, ConfirmState>, u: Throwable?): Any {
        val (wire) = t
        if (wire == null) {
            // A null wire means a rejection or limit state, so the peer's lifetime ends
            // immediately.
            return m.lifetime.terminate()
        }
        val flow = wire.K() ?: return m.lifetime.terminate()
        // The subscription is bound to this lifetime and ends when it terminates.
        flow.advise(m.lifetime.lifetime) { state ->
            onFlowChanged(m, state)
        }
        return Unit
    }

    private fun decideAcceptance(wire: g, t: Pair<g?, ConfirmState>, u: Throwable?): b {
        val seed = 58434546520591L.toInt()
        val (acceptedWire, state) = t
        if (log.isDebugEnabled) {
            val wireId = wire.K()
            val acceptedWireId = acceptedWire?.K()
            log.debug(decodeString(-1516479900 - -21873, 1516479900 - 25624, seed) + wireId
                    + decodeString(-1516479900 - -21874, 1516479900 - 16260, seed) + acceptedWireId
                    + decodeString(-1516479900 - -21875, 1516445217, seed) + state, null)
        }
        // A null accepted wire is a broadcast that every wire shares. Otherwise only the identical
        // wire gets the state: with A and B pending and A chosen as GuestAllowed, A gets ACCEPTED
        // and B gets DECLINED.
        val wireMatched = acceptedWire === wire || acceptedWire == null
        if (log.isDebugEnabled) {
            log.debug(decodeString(-1516479900 - -21868, -1516479900 - -28021, seed) + wireMatched, null)
        }
        if (!wireMatched) return b.DECLINED
        // Covers all four ConfirmState values, so no else branch is needed.
        return when (state) {
            ConfirmState.DecisionDisabledRejectedByUser -> b.USER_DECLINED
            ConfirmState.DecisionEnabledGuestLimitReached -> b.GUEST_LIMIT_REACHED
            ConfirmState.DecisionEnabledGuestAllowed -> b.ACCEPTED
            ConfirmState.DecisionEnabledGuestPasswordRequired -> b.PASSWORD_REQUIRED
        }
    }
}
