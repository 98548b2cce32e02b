/*
 * Runs one traced connection attempt. It emits a zero-length marker span, then opens a main span
 * and makes it current while it waits, for at most the configured timeout, for awaitConnection to
 * produce a result. A result goes to resource.connect; a timeout logs a warning and returns
 * normally. Cancellation passes through untouched, any other failure marks the span as an error,
 * and the main span ends on every path. Log text and span names come from decodeString, which
 * decodes each entry once from the companion's pools and caches it.
 */
package com.jetbrains.rdserver.project

import com.intellij.platform.diagnostic.telemetry.IJTracer
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.F.F.F.M
import com.intellij.platform.split.connection.core.settings.ConnectionSettings
import com.intellij.platform.split.connection.TransportType
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanBuilder
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration

/**
 * Each constructor value is used only inside invoke: config and a nested lifetime go to
 * awaitConnection, and the rest go to resource.connect or into the timeout warning.
 */
internal class TracedConnectJob(
  private val lifetime: Lifetime,
  private val transportType: TransportType,
  private val connectionId: String,
  private val resource: ActionTimestampStore,
  private val isEdtRequested: Boolean,
  private val config: M,
) {
  /**
   * Suspends until connected, timed out, cancelled or failed, and rethrows every exception after
   * recording it.
   */
  suspend operator fun invoke() {
    val tracer: IJTracer = TelemetryManager.getTracer(RDCT)
    val spanName = decodeString(-1821954410, -1821958628, STRING_KEY)
    // Started and ended at once, so this span marks only the moment the attempt began, apart from
    // the main span below.
    tracer.spanBuilder(spanName + decodeString(-1821954409, 1821952221, STRING_KEY)).startSpan().end()
    val spanBuilder: SpanBuilder = tracer.spanBuilder(spanName)
    val span: Span = spanBuilder.startSpan()
    try {
      // While this scope is open, spans started by the suspended work below have the main span as
      // their parent.
      span.makeCurrent().use {
        val connectionLifetime: LifetimeDefinition = lifetime.createNested()
        val timeout: Duration = ConnectionSettings.settings().timeout
        // A null result, from the timeout elapsing first, takes the warning branch instead of
        // connecting.
        withTimeoutOrNull(timeout) {
          awaitConnection(config, connectionLifetime)
        }.let {
          if (it == null) {
            sessionLog().warn(
              decodeString(-1821954414, 1821935946, STRING_KEY) + transportType +
              decodeString(-1821954413, -1821938577, STRING_KEY) + connectionId +
              decodeString(-1821954416, -1821958833, STRING_KEY)
            )
            // Leaves only the let block, so invoke returns normally and the span keeps its default
            // status.
            return@let
          }
          // Receives the outer lifetime, not the nested connectionLifetime used while waiting.
          resource.connect(lifetime, it, EdtScheduler, isEdtRequested)
        }
      }
    }
    catch (e: CancellationException) {
      // Caught before Throwable so that cancelling the caller is not recorded as a span error.
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      // Runs after success, timeout, cancellation or failure, so the main span is always closed.
      span.end()
    }
  }

  private companion object {
    /**
     * XORed into every index and salt that decodeString computes.
     */
    private const val STRING_KEY = 1821956422

    // Strings are kept encoded in two pools and decoded on first use.
    private val encryptedStrings: Array<String?>
    /**
     * Parallel to encryptedStrings; a slot stays null until its entry is first decoded.
     */
    private val decodedStrings: Array<String?>

    init {
      // Eight slots, so the two pools together must yield no more than eight chunks.
      val chunks = arrayOfNulls<String>(8)
      var count = 0
      // The first pool fills from slot 0, and its returned count is where the second pool starts.
      count = unpackPool("", '!'.code, 74, chunks, count)
      unpackPool("", '\u0014'.code, 5, chunks, count)
      encryptedStrings = chunks
      decodedStrings = arrayOfNulls(8)
    }

    // Each pool is a run of chunks; every chunk after the first is prefixed by its length.
    private fun unpackPool(pool: String, firstLength: Int, poolKey: Int, into: Array<String?>, start: Int): Int {
      // pos starts at -1 so the first increment lands on the first chunk; later increments skip
      // the length character.
      var count = start
      var length = firstLength
      var pos = -1
      while (true) {
        pos++
        val chars = pool.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // The mask repeats every seven characters within a chunk, so character 9 uses the same
          // mask as character 2.
          chars[j] = (chars[j].code xor (poolKey xor poolMask(j % 7))).toChar()
        }
        into[count++] = String(chars).intern()
        pos += length
        // When a chunk ends exactly at the pool's end, unpacking stops with count as the next free
        // slot.
        if (pos >= pool.length) {
          return count
        }
        length = pool[pos].code
      }
    }

    /**
     * j % 7 only yields 0 to 6, so position 6 is the one value that reaches else.
     */
    private fun poolMask(position: Int): Int = when (position) {
      0 -> 57
      1 -> 105
      2 -> 112
      3 -> 6
      4 -> 109
      5 -> 104
      else -> 49
    }

    private fun decodeString(id: Int, salt: Int, key: Int): String {
      // Only the low 16 bits count, and they must land on one of the eight slots.
      val index = (id xor key xor -0x830) and 0xffff
      // Repeated calls return the cached instance without decoding again.
      decodedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first character's low byte picks the seed that offsets both starting keys.
      val seed = seedFor(chars[0].code and 0xff)
      val mixed = salt xor key
      // The low byte of salt xor key minus the seed, wrapped into 0..255: with a byte of 10 and a
      // seed of 30, -20 becomes 236.
      var evenKey = (mixed and 0xff) - seed
      if (evenKey < 0) {
        evenKey += 256
      }
      // Same as the even key but using the second byte of salt xor key.
      var oddKey = ((mixed and 0xffff) ushr 8) - seed
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The even key is rotated right by three bits within a byte and mixed with the decoded
          // character, so each even character depends on all earlier even ones.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          // The odd positions keep their own chain, built the same way.
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      decodedStrings[index] = String(chars).intern()
      return decodedStrings[index]!!
    }

    /**
     * Its input is masked to a byte, so else handles only 255.
     */
    private fun seedFor(value: Int): Int = when (value) {
      0 -> 28; 1 -> 22; 2 -> 246; 3 -> 69; 4 -> 200; 5 -> 62; 6 -> 84; 7 -> 13
      8 -> 144; 9 -> 132; 10 -> 232; 11 -> 180; 12 -> 95; 13 -> 57; 14 -> 151; 15 -> 5
      16 -> 110; 17 -> 35; 18 -> 230; 19 -> 61; 20 -> 169; 21 -> 80; 22 -> 16; 23 -> 54
      24 -> 46; 25 -> 137; 26 -> 128; 27 -> 103; 28 -> 164; 29 -> 188; 30 -> 29; 31 -> 66
      32 -> 58; 33 -> 119; 34 -> 227; 35 -> 123; 36 -> 189; 37 -> 68; 38 -> 7; 39 -> 149
      40 -> 176; 41 -> 175; 42 -> 96; 43 -> 133; 44 -> 38; 45 -> 186; 46 -> 221; 47 -> 209
      48 -> 98; 49 -> 99; 50 -> 109; 51 -> 239; 52 -> 131; 53 -> 242; 54 -> 161; 55 -> 223
      56 -> 148; 57 -> 77; 58 -> 102; 59 -> 86; 60 -> 37; 61 -> 11; 62 -> 114; 63 -> 225
      64 -> 196; 65 -> 49; 66 -> 157; 67 -> 156; 68 -> 153; 69 -> 207; 70 -> 238; 71 -> 139
      72 -> 191; 73 -> 127; 74 -> 244; 75 -> 140; 76 -> 78; 77 -> 187; 78 -> 197; 79 -> 178
      80 -> 15; 81 -> 254; 82 -> 212; 83 -> 146; 84 -> 124; 85 -> 81; 86 -> 40; 87 -> 106
      88 -> 255; 89 -> 241; 90 -> 1; 91 -> 59; 92 -> 27; 93 -> 52; 94 -> 224; 95 -> 154
      96 -> 130; 97 -> 205; 98 -> 220; 99 -> 142; 100 -> 152; 101 -> 208; 102 -> 236; 103 -> 3
      104 -> 190; 105 -> 92; 106 -> 30; 107 -> 235; 108 -> 182; 109 -> 185; 110 -> 172; 111 -> 74
      112 -> 222; 113 -> 134; 114 -> 32; 115 -> 34; 116 -> 42; 117 -> 129; 118 -> 100; 119 -> 10
      120 -> 82; 121 -> 87; 122 -> 56; 123 -> 173; 124 -> 94; 125 -> 2; 126 -> 71; 127 -> 118
      128 -> 67; 129 -> 210; 130 -> 55; 131 -> 47; 132 -> 167; 133 -> 199; 134 -> 122; 135 -> 75
      136 -> 215; 137 -> 65; 138 -> 202; 139 -> 249; 140 -> 44; 141 -> 85; 142 -> 213; 143 -> 89
      144 -> 6; 145 -> 252; 146 -> 226; 147 -> 33; 148 -> 9; 149 -> 229; 150 -> 76; 151 -> 218
      152 -> 63; 153 -> 48; 154 -> 237; 155 -> 240; 156 -> 43; 157 -> 145; 158 -> 17; 159 -> 231
      160 -> 211; 161 -> 101; 162 -> 194; 163 -> 21; 164 -> 0; 165 -> 31; 166 -> 184; 167 -> 245
      168 -> 24; 169 -> 120; 170 -> 248; 171 -> 217; 172 -> 214; 173 -> 25; 174 -> 4; 175 -> 228
      176 -> 20; 177 -> 93; 178 -> 143; 179 -> 36; 180 -> 158; 181 -> 147; 182 -> 192; 183 -> 193
      184 -> 45; 185 -> 204; 186 -> 72; 187 -> 183; 188 -> 107; 189 -> 51; 190 -> 159; 191 -> 111
      192 -> 174; 193 -> 171; 194 -> 165; 195 -> 160; 196 -> 115; 197 -> 41; 198 -> 91; 199 -> 141
      200 -> 90; 201 -> 112; 202 -> 179; 203 -> 64; 204 -> 117; 205 -> 14; 206 -> 247; 207 -> 201
      208 -> 177; 209 -> 206; 210 -> 50; 211 -> 23; 212 -> 251; 213 -> 233; 214 -> 113; 215 -> 121
      216 -> 162; 217 -> 73; 218 -> 253; 219 -> 135; 220 -> 166; 221 -> 136; 222 -> 219; 223 -> 155
      224 -> 170; 225 -> 18; 226 -> 250; 227 -> 243; 228 -> 26; 229 -> 19; 230 -> 203; 231 -> 88
      232 -> 150; 233 -> 12; 234 -> 168; 235 -> 216; 236 -> 105; 237 -> 234; 238 -> 181; 239 -> 116
      240 -> 39; 241 -> 125; 242 -> 83; 243 -> 198; 244 -> 79; 245 -> 138; 246 -> 70; 247 -> 60
      248 -> 104; 249 -> 195; 250 -> 108; 251 -> 126; 252 -> 53; 253 -> 8; 254 -> 163
      else -> 97
    }
  }
}
