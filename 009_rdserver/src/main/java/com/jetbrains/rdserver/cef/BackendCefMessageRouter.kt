/*
 * Routes queries that arrive from the remote model to handlers kept in its own list, and lets
 * those queries be cancelled. handleQuery offers each query to the handlers in list order. The
 * callback of the handler that accepts it is recorded in pendingQueries while the query awaits,
 * and is taken out again when it finishes. removeHandler and cancelPending cancel recorded
 * callbacks under the same lock that handleQuery uses for adding and removing them. Message texts
 * come from a companion table that is unpacked once when the class loads and decoded per entry on
 * first use.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

private val LOG = Logger.getInstance(BackendCefMessageRouter::class.java)

class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {
  // Copy-on-write, so handleQuery iterates a snapshot while other threads add or remove handlers.
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
  // Callbacks of accepted queries that are still awaited, keyed by the accepting handler; every
  // access in this class happens inside synchronized(pendingQueries).
  private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

  // Does nothing, so the handler list and pending callbacks are left as they are.
  override fun dispose() {
  }

  // When the flow is bypassed the handler is not stored, yet true is still returned, so
  // handleQuery never offers it a query. Duplicates are not rejected; with first = true the
  // handler is tried before all earlier ones.
  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
    if (BackendCefBrowser.isFlowBypassed()) {
      return true
    }
    if (first) {
      handlers.add(0, handler)
    } else {
      handlers.add(handler)
    }
    return true
  }

  // Pending queries are cancelled only if the handler was in the list and the flow is enabled. The
  // cancelled callbacks leave pendingQueries through handleQuery's finally block, not here.
  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
    val removed = handlers.remove(handler)
    if (BackendCefBrowser.isFlowEnabled() && removed) {
      synchronized(pendingQueries) {
        pendingQueries.get(handler).forEach { query ->
          query.cancel(decryptString(1402169430, 1402150088, 136160455362776L.toInt()))
        }
      }
    }
    return removed
  }

  // A null browser or null handler matches everything: cancelPending(b, null) cancels every
  // pending query of browser b under all handlers. If the flow is not enabled, the loop breaks on
  // its first entry and nothing is cancelled.
  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
    val flowEnabled = BackendCefBrowser.isFlowEnabled()
    synchronized(pendingQueries) {
      for (e in pendingQueries.entrySet()) {
        if (!flowEnabled) break
        if (handler != null && handler != e.key) continue

        for (value in e.value) {
          if (browser != null && browser != value.browser) {
            continue
          }

          value.cancel(decryptString(1782560957, -1782567880, 80528124401718L.toInt()))
        }
      }
    }
  }

  // The first handler whose onQuery returns true owns the query, later handlers are not asked, and
  // its callback's result is returned. If no handler accepts, the result is a failure with code -1
  // and a null message.
  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
    val bypassed = BackendCefBrowser.isFlowBypassed()
    log(browser, query) {
      decryptString(-199978564, 199953147, 30013031510330L.toInt()) + query.persistent +
      decryptString(-199978565, 199951961, 30013031510330L.toInt()) + query.request
    }

    val frame = query.frame.fromModel()
    for (handler in handlers) {
      val callback = CompletableCefQueryCallback(browser)
      // Checked inside the loop, so a bypassed query with an empty handler list reaches the final
      // return instead; both paths give RdCefQueryFailure(-1, null).
      if (bypassed) {
        return RdCefQueryFailure(-1, null)
      }
      if (handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)) {
        log(browser, query) { decryptString(-1187556551, -1187563961, 124518504281017L.toInt()) + handler }

        // Recorded only after onQuery accepted, so removeHandler and cancelPending can reach this
        // callback while await suspends.
        synchronized(pendingQueries) {
          pendingQueries.putValue(handler, callback)
        }

        // A java.util.concurrent CancellationException informs the handler and is rethrown so the
        // caller's cancellation propagates. OurCancellationException also informs the handler but
        // becomes a failure response carrying the exception's message.
        val response = try {
          callback.await()
        } catch (e: CancellationException) {
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decryptString(2118074618, -2118059408, 60986358702201L.toInt()) }
          throw e
        } catch (e: OurCancellationException) {
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decryptString(257169476, 257163384, 38251235932358L.toInt()) + e.message }
          return RdCefQueryFailure(-1, e.message)
        } finally {
          synchronized(pendingQueries) {
            pendingQueries.remove(handler, callback)
          }
        }

        log(browser, query) { decryptString(-579095837, 579089326, 54687239492222L.toInt()) + response }
        return response
      }
    }
    log(browser, query) { decryptString(-312681073, 312687078, 66086349094163L.toInt()) }
    return RdCefQueryFailure(-1, null)
  }

  // messageProvider runs only when the method does not return early, so the string is not built in
  // that case. The early return needs the flow enabled and debug logging off; with the flow not
  // enabled, the message is built and passed to LOG.debug regardless.
  private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
    if (BackendCefBrowser.isFlowEnabled() && !LOG.isDebugEnabled) return

    val bid = browser.identifier
    val qid = query.queryId
    val message = messageProvider()

    val key = 4344454383266L.toInt()
    LOG.debug(decryptString(-2052495833, 2052506774, key) + bid +
              decryptString(-2052495834, -2052520739, key) + qid +
              decryptString(-2052495835, -2052520434, key) + message)
  }

  companion object {
    /**
     * Filled once in init; decodedStrings caches the decoded form at the same index and starts all
     * null.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * The second block starts at the count returned by the first, so both blocks fill one
     * contiguous run of the 18 slots.
     */
    init {
      val strings = arrayOfNulls<String>(18)
      val count = unpackBlock("", 7, 57, strings, 0)
      unpackBlock("", 17, 116, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(18)
    }

    // Splits a packed block into entries; the first entry has a fixed length, every later one is prefixed by its length
    private fun unpackBlock(data: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          // Every char is XORed with seed xor a mask that repeats every 7 positions, so position 9
          // uses the same mask as position 2.
          val mask = when (j % 7) {
            0 -> 58
            1 -> 46
            2 -> 2
            3 -> 45
            4 -> 111
            5 -> 91
            else -> 101
          }
          chars[j] = (chars[j].code xor (seed xor mask)).toChar()
          j++
        } while (j < chars.size)
        target[index++] = String(chars).intern()
        pos += length
        // Returns the next free slot so another block can continue from it.
        if (pos >= data.length) return index
        // The length of each later entry is the code of the single char before it, so an entry
        // holds at most 65535 chars.
        length = data[pos].code
        pos++
      }
    }

    // Decodes an entry of the string table once and caches the result
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of id xor key xor 0x608d pick the slot; the result must be below 18,
      // or the array access throws.
      val index = (id xor key xor 0x608d) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The offset is the substitution of the first char's low byte. The low byte of seed xor
        // key minus the offset, wrapped into 0..255, starts the even positions, and the next byte
        // does the same for odd ones. For example, mixed = 0x1234 with offset 0x40 gives even = 52
        // − 64 + 256 = 244 and odd = 18 − 64 + 256 = 210.
        val offset = substitution(chars[0].code and 0xff)
        val mixed = seed xor key
        var even = (mixed and 0xff) - offset
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - offset
        if (odd < 0) {
          odd += 256
        }
        // After each char, that parity's key rotates right by 3 within 8 bits and is XORed with
        // the decoded char. Every char therefore depends on all earlier chars of the same parity,
        // and entries must be decoded from the start.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor even).toChar()
            even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * Maps each value 0..254 through a fixed table and anything else to one default; decryptString
     * passes only 0..255 because it masks with 0xff.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 70
      1 -> 59
      2 -> 3
      3 -> 52
      4 -> 233
      5 -> 125
      6 -> 130
      7 -> 148
      8 -> 7
      9 -> 50
      10 -> 91
      11 -> 35
      12 -> 146
      13 -> 246
      14 -> 14
      15 -> 155
      16 -> 102
      17 -> 38
      18 -> 107
      19 -> 152
      20 -> 131
      21 -> 248
      22 -> 81
      23 -> 200
      24 -> 98
      25 -> 230
      26 -> 2
      27 -> 206
      28 -> 212
      29 -> 111
      30 -> 136
      31 -> 214
      32 -> 115
      33 -> 177
      34 -> 202
      35 -> 112
      36 -> 56
      37 -> 174
      38 -> 135
      39 -> 168
      40 -> 134
      41 -> 236
      42 -> 64
      43 -> 53
      44 -> 104
      45 -> 247
      46 -> 83
      47 -> 208
      48 -> 210
      49 -> 123
      50 -> 76
      51 -> 126
      52 -> 118
      53 -> 184
      54 -> 108
      55 -> 41
      56 -> 232
      57 -> 69
      58 -> 78
      59 -> 245
      60 -> 113
      61 -> 197
      62 -> 220
      63 -> 242
      64 -> 154
      65 -> 66
      66 -> 199
      67 -> 11
      68 -> 160
      69 -> 43
      70 -> 209
      71 -> 39
      72 -> 33
      73 -> 109
      74 -> 60
      75 -> 61
      76 -> 149
      77 -> 75
      78 -> 250
      79 -> 142
      80 -> 29
      81 -> 20
      82 -> 164
      83 -> 94
      84 -> 73
      85 -> 55
      86 -> 226
      87 -> 173
      88 -> 119
      89 -> 205
      90 -> 72
      91 -> 37
      92 -> 124
      93 -> 180
      94 -> 17
      95 -> 231
      96 -> 170
      97 -> 90
      98 -> 234
      99 -> 225
      100 -> 120
      101 -> 65
      102 -> 24
      103 -> 19
      104 -> 216
      105 -> 30
      106 -> 27
      107 -> 145
      108 -> 167
      109 -> 140
      110 -> 213
      111 -> 36
      112 -> 192
      113 -> 128
      114 -> 71
      115 -> 106
      116 -> 99
      117 -> 63
      118 -> 54
      119 -> 169
      120 -> 8
      121 -> 62
      122 -> 147
      123 -> 105
      124 -> 187
      125 -> 193
      126 -> 77
      127 -> 127
      128 -> 175
      129 -> 139
      130 -> 141
      131 -> 241
      132 -> 207
      133 -> 151
      134 -> 25
      135 -> 171
      136 -> 222
      137 -> 188
      138 -> 182
      139 -> 156
      140 -> 181
      141 -> 117
      142 -> 255
      143 -> 251
      144 -> 110
      145 -> 159
      146 -> 13
      147 -> 23
      148 -> 103
      149 -> 42
      150 -> 198
      151 -> 235
      152 -> 5
      153 -> 137
      154 -> 157
      155 -> 40
      156 -> 114
      157 -> 166
      158 -> 92
      159 -> 204
      160 -> 0
      161 -> 243
      162 -> 176
      163 -> 179
      164 -> 224
      165 -> 238
      166 -> 163
      167 -> 9
      168 -> 165
      169 -> 96
      170 -> 22
      171 -> 186
      172 -> 47
      173 -> 237
      174 -> 172
      175 -> 12
      176 -> 221
      177 -> 97
      178 -> 215
      179 -> 252
      180 -> 162
      181 -> 161
      182 -> 201
      183 -> 211
      184 -> 49
      185 -> 68
      186 -> 239
      187 -> 228
      188 -> 153
      189 -> 195
      190 -> 143
      191 -> 87
      192 -> 21
      193 -> 89
      194 -> 138
      195 -> 253
      196 -> 185
      197 -> 46
      198 -> 132
      199 -> 58
      200 -> 48
      201 -> 6
      202 -> 240
      203 -> 1
      204 -> 219
      205 -> 86
      206 -> 189
      207 -> 4
      208 -> 57
      209 -> 217
      210 -> 74
      211 -> 16
      212 -> 223
      213 -> 44
      214 -> 190
      215 -> 84
      216 -> 129
      217 -> 101
      218 -> 100
      219 -> 122
      220 -> 88
      221 -> 93
      222 -> 26
      223 -> 218
      224 -> 133
      225 -> 10
      226 -> 82
      227 -> 229
      228 -> 28
      229 -> 121
      230 -> 79
      231 -> 31
      232 -> 32
      233 -> 158
      234 -> 191
      235 -> 51
      236 -> 144
      237 -> 67
      238 -> 95
      239 -> 80
      240 -> 249
      241 -> 203
      242 -> 116
      243 -> 85
      244 -> 15
      245 -> 18
      246 -> 254
      247 -> 178
      248 -> 196
      249 -> 45
      250 -> 244
      251 -> 194
      252 -> 150
      253 -> 183
      254 -> 34
      else -> 227
    }
  }
}
