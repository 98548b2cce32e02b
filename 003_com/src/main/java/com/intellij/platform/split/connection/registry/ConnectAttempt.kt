/*
 * Runs one attempt to obtain a transport for a connection and publish it through a shared future.
 * The attempt creates the transport inside a child lifetime, applies the retry count, registers it
 * with the registry under its label and waits until the registry reports it ready; only then does
 * it complete the result future. Every path that ends without publishing a transport hands the
 * same counter, registry, future, host, retry count, label, connection and child lifetime to
 * CreatorRegistry.terminateCreator. Log texts are kept encoded in a table built when the file
 * loads, and each one is decoded once on first use and then cached.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds everything one attempt needs; the future, counter and registry are passed in rather than
 * created, so they can be shared with whatever else uses the same instances.
 */
internal class ConnectAttempt(
  private val lifetime: LifetimeDefinition,
  private val connection: Connection,
  private val label: String,
  private val retryCount: Int,
  private val registry: CreatorRegistry,
  private val result: CompletableFuture<TransportInfo>,
  private val counter: AtomicInteger,
  private val hostName: String,
) {
  /**
   * The outcome is delivered through the result future and terminateCreator rather than a return
   * value; exceptions are caught, logged at debug level and not rethrown.
   */
  suspend fun run() {
    LOG.debug { "$label${decrypt(912378270 - 44292, -912378270 + 19475, STRING_KEY.toInt())}" }

    // The child lifetime bounds the created transport and is the lifetime passed to
    // terminateCreator on every failing path, so that cleanup is scoped to this attempt rather
    // than the whole parent lifetime.
    val attemptScopeLifetime = lifetime.createNested()
    // the exit without a transport logs its own closing line instead of the common one
    var closedWithoutTransport = false
    try {
      LOG.debug { "$label${decrypt(912378270 - 44291, 912378270 - 29443, STRING_KEY.toInt())}${connection.name}" }

      // A null transport means the connection produced nothing; that case is handled separately,
      // before any registration happens.
      val transport = connection.createTransport(attemptScopeLifetime)

      LOG.info("$label${decrypt(912378270 - 44294, 912378270 - 45101, STRING_KEY.toInt())}${transport?.name}")

      if (transport == null) {
        LOG.debug { "$label${decrypt(912378270 - 44293, 912378270 - 47925, STRING_KEY.toInt())}" }

        CreatorRegistry.terminateCreator(counter, registry, result, hostName, retryCount, label, connection, attemptScopeLifetime)
        closedWithoutTransport = true
        return
      }

      // The retry count is applied before registration, so the registry only ever sees the
      // transport already configured.
      transport.applyRetryCount(retryCount)

      CreatorRegistry.registerTransportFor(registry, label, transport)

      // Readiness is asked for with the same label and transport that were just registered, which
      // is why registration must come first.
      val connectionReadyStatus = CreatorRegistry.awaitReadyFor(registry, label, transport)

      if (!connectionReadyStatus) {
        LOG.info("$label${decrypt(912378270 - 44287, 912378270 - 39981, STRING_KEY.toInt())}${transport.name}" +
                 decrypt(912378270 - 44290, -912378270 + 35812, STRING_KEY.toInt()))

        CreatorRegistry.terminateCreator(counter, registry, result, hostName, retryCount, label, connection, attemptScopeLifetime)
        return
      }

      LOG.info("$label${decrypt(912378270 - 44300, 912378270 - 21390, STRING_KEY.toInt())}${transport.name}" +
               decrypt(912378270 - 44299, -912378270 + 34852, STRING_KEY.toInt()))

      // CompletableFuture.complete returns false when the future is already done, for example
      // completed by another caller or cancelled, and the existing value is then left unchanged.
      val completed = result.complete(transport)

      LOG.debug {
        "$label${decrypt(912378270 - 44302, -912378270 + 35986, STRING_KEY.toInt())}${transport.name}" +
        "${decrypt(912378270 - 44301, -912378270 + 22881, STRING_KEY.toInt())}$completed"
      }

      if (!completed) {
        LOG.warn("$label${decrypt(912378270 - 44296, 912378270 - 36227, STRING_KEY.toInt())}${transport.name}" +
                 decrypt(912378270 - 44295, 912378270 - 51253, STRING_KEY.toInt()))

        // A transport that lost the race is never handed out, so its handle is closed here before
        // the creator is terminated.
        transport.handle().close()

        CreatorRegistry.terminateCreator(counter, registry, result, hostName, retryCount, label, connection, attemptScopeLifetime)
        return
      }

      LOG.info("$label${decrypt(912378270 - 44298, 912378270 - 21434, STRING_KEY.toInt())}${transport.name}")
    }
    catch (e: Throwable) {
      LOG.debug("$label${decrypt(912378270 - 44297, 912378270 - 31868, STRING_KEY.toInt())}${connection.name}" +
                "${decrypt(912378270 - 44308, 912378270 - 23238, STRING_KEY.toInt())}${e.message}", e)

      CreatorRegistry.terminateCreator(counter, registry, result, hostName, retryCount, label, connection, attemptScopeLifetime)
    }
    finally {
      // Exactly one closing debug line is written per run, and the flag decides which one.
      if (closedWithoutTransport) {
        LOG.debug { "$label${decrypt(912378270 - 44288, 912378270 - 26513, STRING_KEY.toInt())}" }
      }
      else {
        LOG.debug { "$label${decrypt(912378270 - 44289, -912378270 + 28164, STRING_KEY.toInt())}" }
      }
    }
  }
}

/**
 * Decodes and caches one log text. The index is id xor key xor 0x6238 kept to 16 bits, so it must
 * land inside the 18-slot cache. The first character selects an offset, and the low and high bytes
 * of key xor seed, each minus that offset, become separate keys for even and odd positions.
 */
private fun decrypt(id: Int, seed: Int, key: Int): String {
  val index = (id xor key xor 0x6238) and 0xffff
  // Decoding happens only on the first request for an index; later calls return the cached string.
  if (decryptedStrings[index] == null) {
    val chars = encryptedStrings[index]!!.toCharArray()
    // Only the low byte of the first character is used, so values above 254 in that byte fall to
    // the default branch.
    val offset = when (chars[0].code and 0xff) {
      0 -> 9
      1 -> 39
      2 -> 143
      3 -> 127
      4 -> 194
      5 -> 239
      6 -> 42
      7 -> 164
      8 -> 96
      9 -> 7
      10 -> 161
      11 -> 72
      12 -> 3
      13 -> 198
      14 -> 243
      15 -> 245
      16 -> 85
      17 -> 15
      18 -> 113
      19 -> 35
      20 -> 14
      21 -> 135
      22 -> 149
      23 -> 176
      24 -> 51
      25 -> 213
      26 -> 150
      27 -> 208
      28 -> 40
      29 -> 49
      30 -> 61
      31 -> 84
      32 -> 88
      33 -> 172
      34 -> 32
      35 -> 136
      36 -> 93
      37 -> 188
      38 -> 189
      39 -> 63
      40 -> 76
      41 -> 251
      42 -> 22
      43 -> 120
      44 -> 19
      45 -> 53
      46 -> 236
      47 -> 111
      48 -> 170
      49 -> 167
      50 -> 186
      51 -> 166
      52 -> 37
      53 -> 185
      54 -> 134
      55 -> 168
      56 -> 137
      57 -> 140
      58 -> 4
      59 -> 41
      60 -> 12
      61 -> 241
      62 -> 187
      63 -> 69
      64 -> 64
      65 -> 122
      66 -> 62
      67 -> 74
      68 -> 77
      69 -> 145
      70 -> 146
      71 -> 223
      72 -> 26
      73 -> 158
      74 -> 125
      75 -> 57
      76 -> 24
      77 -> 250
      78 -> 196
      79 -> 105
      80 -> 101
      81 -> 110
      82 -> 90
      83 -> 206
      84 -> 234
      85 -> 180
      86 -> 98
      87 -> 182
      88 -> 165
      89 -> 70
      90 -> 220
      91 -> 29
      92 -> 79
      93 -> 2
      94 -> 195
      95 -> 199
      96 -> 128
      97 -> 178
      98 -> 50
      99 -> 20
      100 -> 216
      101 -> 201
      102 -> 249
      103 -> 141
      104 -> 130
      105 -> 139
      106 -> 30
      107 -> 197
      108 -> 11
      109 -> 232
      110 -> 1
      111 -> 71
      112 -> 131
      113 -> 209
      114 -> 179
      115 -> 246
      116 -> 116
      117 -> 117
      118 -> 181
      119 -> 154
      120 -> 237
      121 -> 228
      122 -> 148
      123 -> 115
      124 -> 142
      125 -> 106
      126 -> 240
      127 -> 104
      128 -> 218
      129 -> 177
      130 -> 13
      131 -> 82
      132 -> 238
      133 -> 193
      134 -> 126
      135 -> 103
      136 -> 252
      137 -> 157
      138 -> 59
      139 -> 28
      140 -> 100
      141 -> 215
      142 -> 55
      143 -> 132
      144 -> 133
      145 -> 254
      146 -> 224
      147 -> 45
      148 -> 16
      149 -> 253
      150 -> 73
      151 -> 174
      152 -> 184
      153 -> 44
      154 -> 156
      155 -> 191
      156 -> 56
      157 -> 173
      158 -> 66
      159 -> 109
      160 -> 112
      161 -> 58
      162 -> 219
      163 -> 68
      164 -> 169
      165 -> 147
      166 -> 190
      167 -> 67
      168 -> 242
      169 -> 94
      170 -> 87
      171 -> 83
      172 -> 229
      173 -> 221
      174 -> 36
      175 -> 0
      176 -> 183
      177 -> 17
      178 -> 48
      179 -> 138
      180 -> 119
      181 -> 211
      182 -> 54
      183 -> 23
      184 -> 46
      185 -> 230
      186 -> 5
      187 -> 207
      188 -> 205
      189 -> 80
      190 -> 244
      191 -> 192
      192 -> 155
      193 -> 248
      194 -> 124
      195 -> 151
      196 -> 235
      197 -> 129
      198 -> 92
      199 -> 91
      200 -> 152
      201 -> 18
      202 -> 225
      203 -> 212
      204 -> 99
      205 -> 204
      206 -> 233
      207 -> 8
      208 -> 6
      209 -> 153
      210 -> 226
      211 -> 38
      212 -> 102
      213 -> 33
      214 -> 89
      215 -> 75
      216 -> 43
      217 -> 97
      218 -> 202
      219 -> 159
      220 -> 25
      221 -> 65
      222 -> 222
      223 -> 227
      224 -> 247
      225 -> 60
      226 -> 27
      227 -> 114
      228 -> 171
      229 -> 21
      230 -> 81
      231 -> 123
      232 -> 108
      233 -> 231
      234 -> 52
      235 -> 160
      236 -> 162
      237 -> 144
      238 -> 163
      239 -> 118
      240 -> 203
      241 -> 175
      242 -> 78
      243 -> 200
      244 -> 107
      245 -> 217
      246 -> 10
      247 -> 214
      248 -> 86
      249 -> 34
      250 -> 95
      251 -> 31
      252 -> 121
      253 -> 255
      254 -> 210
      else -> 47
    }
    val mixed = key xor seed
    // Subtraction can go negative: a low byte of 20 with an offset of 50 gives -30, which wraps to
    // 226 and keeps the key in the range 0 to 255.
    var evenKey = (mixed and 0xff) - offset
    if (evenKey < 0) evenKey += 256
    // Infix and and ushr apply left to right, so this takes bits 8 to 15 of the mixed value.
    var oddKey = (mixed and 0xffff ushr 8) - offset
    if (oddKey < 0) oddKey += 256
    for (position in chars.indices) {
      if (position % 2 == 0) {
        chars[position] = (chars[position].code xor evenKey).toChar()
        // The key is rotated right by three bits within a byte and then mixed with the character
        // just decoded, so each position's key depends on every earlier character at the same
        // parity.
        evenKey = (evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code and 0xff
      }
      else {
        chars[position] = (chars[position].code xor oddKey).toChar()
        oddKey = (oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code and 0xff
      }
    }
    // Interning lets repeated texts share one instance, and storing the result into the cache
    // makes later calls skip decoding.
    decryptedStrings[index] = String(chars).intern()
  }
  return decryptedStrings[index]!!
}

/**
 * Built once when the file is initialised, before any decrypt call can index into it.
 */
private val encryptedStrings: Array<String?> = decodeStringTable()
/**
 * Cache slots line up one to one with the table slots that decodeStringTable fills.
 */
private val decryptedStrings = arrayOfNulls<String>(18)
/**
 * Only the low 32 bits of this constant reach decrypt, because each call site converts it with
 * toInt.
 */
private const val STRING_KEY = 122308696047266L

// Each packed source holds length-prefixed chunks; the first chunk's length is given separately.
private fun decodeStringTable(): Array<String?> {
  // The count carries on across both sources, so the second source's strings are stored after the
  // first source's strings.
  val table = arrayOfNulls<String>(18)
  var count = 0
  for ((packed, firstChunkLength, seed) in listOf(Triple("", 21, 109), Triple("", 25, 11))) {
    var chunkLength = firstChunkLength
    var start = 0
    while (true) {
      val chars = packed.substring(start, start + chunkLength).toCharArray()
      for (position in chars.indices) {
        // The mask repeats every seven positions and is combined with the seed of the current
        // source before being applied to each character.
        val mask = when (position % 7) {
          0 -> 99
          1 -> 89
          2 -> 10
          3 -> 78
          4 -> 54
          5 -> 29
          else -> 85
        }
        chars[position] = (chars[position].code xor (seed xor mask)).toChar()
      }
      table[count++] = String(chars).intern()
      start += chunkLength
      // When characters remain, the next one holds the following chunk's length and is stepped
      // over before that chunk is read.
      if (start >= packed.length) break
      chunkLength = packed[start].code
      start++
    }
  }
  return table
}
