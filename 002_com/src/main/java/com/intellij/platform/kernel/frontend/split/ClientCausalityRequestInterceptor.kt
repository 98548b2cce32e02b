/*
 * Adds causality metadata to outgoing RPC call requests and waits on causality metadata carried by
 * call results. Each outgoing request first gets the client's compressed vector clock from the
 * bound database, unless the coroutine opts out or no clock exists. It then gets the id of the
 * last queued frontend async request, when a live frontend session has one. Each result is checked
 * for a clock in its metadata, and the caller suspends until that clock is reached; a clock
 * timeout becomes an RpcCausalityTimeout. Metadata keys and log text come from a string table that
 * is unpacked once when the object initializes and decoded lazily into a cache.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.frontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.clientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlin.collections.plus
import kotlin.coroutines.coroutineContext

internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  /**
   * Built eagerly when the object initializes, so decodeString can index it directly.
   */
  private val encodedStrings: Array<String?> = unpackStrings()
  /**
   * Cache parallel to encodedStrings at the same indices; a null slot means that entry has not
   * been decoded yet.
   */
  private val decodedStrings = arrayOfNulls<String?>(10)

  /**
   * Nullable serializers let a JSON null round-trip as Kotlin null instead of failing;
   * interceptCallResult relies on this when it checks the decoded clock.
   */
  private val clockSerializer = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable

  private val log: KLogger = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    // The clock is added before the patch-engine data; both go through Map.plus, so an existing
    // meta entry with the same key would be replaced.
    return withClock(request).withPatchEngine()
  }

  private suspend fun withClock(request: RpcMessage.CallRequest): RpcMessage.CallRequest =
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      request
    } else {
      // db() needs a bound DbContext, so this check comes first to keep it from being called
      // without one.
      if (!DbContext.isBound()) {
        request
      }
      else {
        val clientClock = db().clientClock
        // The database may have no client clock yet; the request is then sent without one.
        if (clientClock == null) {
          request
        }
        else {
          // The compressed form of the clock is serialized, not the clock itself.
          val serializedClock = Json.encodeToJsonElement(clockSerializer, clientClock.compressed())
          // copy keeps every other field of the request and swaps in a new meta map that holds the
          // extra entry.
          request.copy(meta = request.meta.plus(decodeString(-1952117978, 1952105098, -1952119440) to serializedClock))
        }
      }
    }

  private fun RpcMessage.CallRequest.withPatchEngine(): RpcMessage.CallRequest {
    // Declared as an extension, so here this is the request already returned by withClock; no
    // frontend session means no change.
    val session = ApplicationManager.getApplication().frontendSessionOrNull ?: return this
    // A disposed session is skipped before its executor is looked up.
    if (session.isDisposed) return this
    val lastRequestId = FrontendAsyncRequestExecutor.getInstance(session).lastQueuedRequest
    // -1 is the sentinel for nothing queued, and then no patch-engine entry is added.
    if (lastRequestId == -1L) return this
    val patchEngineData = PatchEngineSynchronizationData(lastRequestId)
    val serializedPatchEngineData = Json.encodeToJsonElement(patchEngineSerializer, patchEngineData)
    return copy(meta = meta.plus(decodeString(-1605278464, 1605300774, -1605276844) to serializedPatchEngineData))
  }

  /**
   * Runs after each call returns and suspends the caller until local state has caught up with the
   * clock the result carries.
   */
  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    try {
      val serializedClock = result.meta[decodeString(-885143150, 885155743, -885143615)]
      // A result without the clock key is returned at once and never waits.
      if (serializedClock != null) {
        val vectorClock = Json.decodeFromJsonElement(clockSerializer, serializedClock)
        // A JSON null under the key decodes to null through the nullable serializer and is
        // skipped.
        if (vectorClock != null) {
          // The message lambda is only built when trace logging is enabled; it includes the
          // Transactor from the current coroutine context.
          log.trace {
            "${decodeString(-885143149, 885144743, -885143615)}${coroutineContext[Transactor]}${decodeString(-885143152, -885159645, -885143615)}$vectorClock"
          }
          // Suspends until the given clock is reached; a timeout throws
          // TimedOutWaitingForClockException, which is caught below.
          vectorClock.await()
        }
      }
    }
    catch (e: TimedOutWaitingForClockException) {
      // Only clock timeouts are caught here; any other exception passes to the caller unchanged.
      log.warn(e) { displayName + decodeString(-885143151, 885157978, -885143615) }
      // The wrapped exception keeps the timeout as its cause.
      throw RpcCausalityTimeout(decodeString(-885143138, 885158559, -885143615), e)
    }
  }

  // Splits the two packed blocks into length-prefixed chunks and unmasks each chunk into the string table.
  private fun unpackStrings(): Array<String?> {
    // The table holds 10 slots, so both blocks together must yield at most 10 chunks or count runs
    // past the end.
    val strings = arrayOfNulls<String>(10)
    var count = 0
    var packed = ""
    var chunkLength = 47
    var mask = 33
    var lastBlock = false
    // Starting at -1 lets the pos++ at the top of the loop land on 0 for the first chunk. Later it
    // skips the length-prefix character.
    var pos = -1
    while (true) {
      pos++
      val chars = packed.substring(pos, pos + chunkLength).toCharArray()
      for (idx in chars.indices) {
        // Each character's key is mask xor a step that cycles with period 7. For example, index 9
        // gives step 113, and with mask 33 the key is 33 xor 113 = 80.
        val step = when (idx % 7) {
          0 -> 9
          1 -> 30
          2 -> 113
          3 -> 109
          4 -> 54
          5 -> 21
          else -> 5
        }
        chars[idx] = (chars[idx].code xor (mask xor step)).toChar()
      }
      strings[count++] = String(chars).intern()
      // After the first 47-character chunk (positions 0 to 46), pos is 47. That character is read
      // as the next chunk's length, and the chunk itself starts at 48.
      pos += chunkLength
      if (pos < packed.length) {
        chunkLength = packed[pos].code
      }
      else if (lastBlock) {
        return strings
      }
      else {
        // Switches to the second block, which has its own first chunk length and mask, and
        // restarts pos at -1.
        packed = ""
        chunkLength = 39
        mask = 124
        pos = -1
        lastBlock = true
      }
    }
  }

  // Decodes an entry of the string table on first use and caches it.
  private fun decodeString(i: Int, j: Int, k: Int): String {
    // The index is i xor k xor 0xe57 kept to 16 bits, so it must fall in 0 to 9; for example, when
    // i xor k equals 0xe57 the index is 0.
    val index = (i xor k xor 0xe57) and 0xffff
    val cached = decodedStrings[index]
    if (cached != null) return cached

    // The !! throws if the computed slot was never filled by unpackStrings.
    val decodedChars: CharArray = encodedStrings[index]!!.toCharArray()
    // The low byte of the first stored character selects a seed through a fixed 256-entry table;
    // 255 falls to the else branch.
    val seed =
      when (decodedChars[0].code and 0xff) {
        0 -> 243
        1 -> 254
        2 -> 127
        3 -> 209
        4 -> 104
        5 -> 102
        6 -> 152
        7 -> 53
        8 -> 98
        9 -> 141
        10 -> 229
        11 -> 177
        12 -> 171
        13 -> 151
        14 -> 153
        15 -> 248
        16 -> 78
        17 -> 150
        18 -> 46
        19 -> 90
        20 -> 26
        21 -> 47
        22 -> 9
        23 -> 212
        24 -> 106
        25 -> 236
        26 -> 143
        27 -> 137
        28 -> 85
        29 -> 118
        30 -> 134
        31 -> 62
        32 -> 189
        33 -> 87
        34 -> 240
        35 -> 190
        36 -> 115
        37 -> 176
        38 -> 117
        39 -> 193
        40 -> 125
        41 -> 155
        42 -> 228
        43 -> 30
        44 -> 183
        45 -> 86
        46 -> 1
        47 -> 71
        48 -> 33
        49 -> 18
        50 -> 41
        51 -> 28
        52 -> 217
        53 -> 97
        54 -> 34
        55 -> 255
        56 -> 191
        57 -> 204
        58 -> 40
        59 -> 244
        60 -> 199
        61 -> 22
        62 -> 225
        63 -> 64
        64 -> 122
        65 -> 227
        66 -> 109
        67 -> 69
        68 -> 196
        69 -> 208
        70 -> 55
        71 -> 2
        72 -> 126
        73 -> 251
        74 -> 170
        75 -> 165
        76 -> 63
        77 -> 206
        78 -> 133
        79 -> 35
        80 -> 14
        81 -> 99
        82 -> 82
        83 -> 73
        84 -> 5
        85 -> 74
        86 -> 91
        87 -> 128
        88 -> 3
        89 -> 218
        90 -> 185
        91 -> 93
        92 -> 39
        93 -> 27
        94 -> 37
        95 -> 60
        96 -> 164
        97 -> 253
        98 -> 235
        99 -> 45
        100 -> 114
        101 -> 178
        102 -> 48
        103 -> 159
        104 -> 13
        105 -> 57
        106 -> 94
        107 -> 100
        108 -> 38
        109 -> 166
        110 -> 214
        111 -> 210
        112 -> 25
        113 -> 44
        114 -> 207
        115 -> 172
        116 -> 105
        117 -> 50
        118 -> 95
        119 -> 84
        120 -> 51
        121 -> 247
        122 -> 249
        123 -> 66
        124 -> 140
        125 -> 132
        126 -> 197
        127 -> 6
        128 -> 29
        129 -> 195
        130 -> 10
        131 -> 231
        132 -> 52
        133 -> 68
        134 -> 65
        135 -> 238
        136 -> 221
        137 -> 211
        138 -> 77
        139 -> 135
        140 -> 139
        141 -> 12
        142 -> 148
        143 -> 187
        144 -> 179
        145 -> 21
        146 -> 222
        147 -> 16
        148 -> 182
        149 -> 120
        150 -> 103
        151 -> 220
        152 -> 76
        153 -> 234
        154 -> 233
        155 -> 167
        156 -> 146
        157 -> 49
        158 -> 149
        159 -> 174
        160 -> 175
        161 -> 111
        162 -> 24
        163 -> 205
        164 -> 116
        165 -> 246
        166 -> 101
        167 -> 72
        168 -> 123
        169 -> 237
        170 -> 145
        171 -> 129
        172 -> 89
        173 -> 180
        174 -> 173
        175 -> 154
        176 -> 32
        177 -> 147
        178 -> 113
        179 -> 181
        180 -> 188
        181 -> 158
        182 -> 194
        183 -> 192
        184 -> 23
        185 -> 43
        186 -> 121
        187 -> 131
        188 -> 138
        189 -> 20
        190 -> 202
        191 -> 70
        192 -> 75
        193 -> 203
        194 -> 198
        195 -> 56
        196 -> 156
        197 -> 79
        198 -> 184
        199 -> 213
        200 -> 223
        201 -> 8
        202 -> 161
        203 -> 144
        204 -> 107
        205 -> 241
        206 -> 201
        207 -> 250
        208 -> 163
        209 -> 216
        210 -> 200
        211 -> 124
        212 -> 17
        213 -> 168
        214 -> 162
        215 -> 58
        216 -> 108
        217 -> 11
        218 -> 219
        219 -> 160
        220 -> 130
        221 -> 67
        222 -> 230
        223 -> 31
        224 -> 226
        225 -> 110
        226 -> 7
        227 -> 136
        228 -> 142
        229 -> 54
        230 -> 83
        231 -> 61
        232 -> 88
        233 -> 215
        234 -> 242
        235 -> 15
        236 -> 59
        237 -> 186
        238 -> 96
        239 -> 19
        240 -> 252
        241 -> 42
        242 -> 239
        243 -> 224
        244 -> 80
        245 -> 0
        246 -> 119
        247 -> 36
        248 -> 169
        249 -> 92
        250 -> 81
        251 -> 112
        252 -> 4
        253 -> 232
        254 -> 157
        else -> 245
      }
    val mixed = j xor k
    // Each key is one byte of j xor k minus the seed, wrapped into 0 to 255. For example, low byte
    // 10 and seed 20 give -10 + 256 = 246.
    var evenKey = (mixed and 0xff) - seed
    if (evenKey < 0) evenKey += 256
    // The odd-position key comes from bits 8 to 15 of the same mixed value.
    var oddKey = ((mixed and 0xffff) ushr 8) - seed
    if (oddKey < 0) oddKey += 256
    for (idx in decodedChars.indices) {
      val code = decodedChars[idx].code
      // Even and odd positions use separate running keys. After each character, its key is rotated
      // by 5 bits, xored with the character just decoded and cut to 8 bits. So each key depends on
      // all earlier output at the same parity.
      if ((idx % 2) == 0) {
        decodedChars[idx] = (code xor evenKey).toChar()
        evenKey = ((evenKey shl 5) or (evenKey ushr 3)) xor decodedChars[idx].code and 0xff
      } else {
        decodedChars[idx] = (code xor oddKey).toChar()
        oddKey = ((oddKey shl 5) or (oddKey ushr 3)) xor decodedChars[idx].code and 0xff
      }
    }
    // The decoded string is interned and cached, so later calls with the same index skip decoding.
    return String(decodedChars).intern().also { decodedStrings[index] = it }
  }

}
