/*
 * Runs the startup sequence for a client session and traces it as a telemetry span. `start` moves
 * work onto the EDT with any modality, in this order: the client listener, then protocol message
 * delivery, then the solution's start, service preloading and the solution's startup. It adds span
 * events between these steps. The companion object unpacks an encoded string table once and lazily
 * decodes entries from it to name the span and its events.
 */
package com.jetbrains.rdserver.project

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal class ClientSessionStarter(
  private val appSessionImpl: RemoteAppSessionImpl,
  private val protocolExtManager: PerClientProtocolExtListenerManager,
  private val projectSessionImpl: RemoteProjectSessionImpl,
  private val clientSolution: Solution,
  private val clientListener: RemoteClientSessionListener,
  private val lifetimeDefinition: LifetimeDefinition
) {
  /**
   * The span is ended on every exit path. Coroutine cancellation is rethrown without an error
   * status, so only real failures mark the span as ERROR.
   */
  suspend fun CoroutineScope.start() {
    val span = TelemetryManager.getTracer(RDCT)
      .spanBuilder(decodeString(-1862048326, 1862064117, STRING_KEY.toInt()))
      .startSpan()
    try {
      span.makeCurrent().use {
        // The listener start and the final startup carry the app session's client id in their
        // context. The solution's start does not.
        withContext(Dispatchers.EDT + appSessionImpl.clientId.asContextElement() + ModalityState.any().asContextElement()) {
          clientListener.start(lifetimeDefinition, projectSessionImpl)
        }
        span.addEvent(decodeString(-1862048322, 1862049917, STRING_KEY.toInt()))
        // Message delivery starts only after the listener's EDT work has returned and before the
        // solution's start.
        protocolExtManager.startDeliveringMessages(projectSessionImpl, clientSolution)
        withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
          clientSolution.start()
        }
        span.addEvent(decodeString(-1862048324, 1862043184, STRING_KEY.toInt()))
        // `this` is the CoroutineScope receiver of `start`, since the `use` lambda binds only
        // `it`. Preloading is therefore tied to the caller's scope.
        projectSessionImpl.preloadServices(this)
        withContext(Dispatchers.EDT + appSessionImpl.clientId.asContextElement() + ModalityState.any().asContextElement()) {
          clientSolution.startup()
        }
      }
    }
    catch (e: CancellationException) {
      // Rethrown first so the Throwable branch below never marks cancellation as an error.
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }
  }

  private companion object {
    /**
     * Only the low 32 bits are used, through `toInt()`, at every decode call.
     */
    private const val STRING_KEY = 946754874189L

    // Per-position masks applied while unpacking the string table
    private val chunkMask = intArrayOf(62, 77, 67, 54, 71, 73, 127)

    // Key offset chosen by the first character of an encoded string
    private val charKeys = intArrayOf(
      150, 195, 0, 254, 33, 133, 140, 241, 55, 146,
      251, 111, 200, 73, 219, 247, 102, 8, 177, 12,
      9, 249, 34, 87, 168, 97, 119, 221, 158, 222,
      23, 44, 85, 201, 237, 109, 204, 71, 226, 210,
      157, 28, 30, 13, 194, 190, 106, 40, 153, 164,
      42, 84, 132, 197, 231, 37, 151, 4, 129, 92,
      24, 134, 16, 202, 135, 53, 75, 205, 66, 2,
      187, 240, 199, 155, 112, 126, 78, 250, 183, 248,
      41, 234, 170, 178, 1, 128, 244, 72, 45, 143,
      26, 94, 54, 238, 47, 27, 62, 88, 120, 86,
      57, 65, 68, 142, 138, 191, 125, 31, 166, 15,
      116, 193, 25, 10, 117, 127, 70, 105, 227, 90,
      50, 77, 186, 101, 172, 63, 69, 230, 173, 114,
      225, 79, 245, 253, 175, 104, 103, 36, 162, 207,
      169, 51, 123, 211, 203, 91, 43, 154, 5, 216,
      96, 80, 209, 118, 32, 152, 21, 167, 185, 81,
      6, 58, 163, 229, 224, 147, 60, 11, 67, 223,
      17, 174, 196, 48, 255, 38, 137, 182, 3, 39,
      130, 220, 189, 148, 29, 93, 181, 59, 159, 19,
      139, 213, 215, 233, 98, 184, 95, 89, 61, 242,
      113, 198, 252, 122, 156, 136, 64, 108, 228, 235,
      121, 176, 18, 82, 217, 212, 115, 35, 124, 99,
      206, 232, 188, 208, 161, 49, 110, 192, 149, 76,
      145, 14, 246, 243, 100, 46, 52, 107, 180, 22,
      165, 141, 218, 179, 20, 74, 236, 83, 239, 160,
      56, 144, 131, 214, 171, 7
    )

    private val encodedStrings: Array<String> = unpackStrings()
    /**
     * Cache of decoded strings, indexed like `encodedStrings`, so each entry is decoded at most
     * once.
     */
    private val decodedStrings = arrayOfNulls<String>(8)

    private fun unpackStrings(): Array<String> {
      val result = ArrayList<String>(8)
      unpackInto(result, "", 31, 65)
      unpackInto(result, "", 37, 106)
      return result.toTypedArray()
    }

    // Each chunk is followed by a character holding the length of the next one
    private fun unpackInto(target: MutableList<String>, packed: String, firstLength: Int, key: Int) {
      // The loop reads a chunk, XORs it, then reads the next length from the character that
      // follows it. It stops once `start` reaches the end of `packed`.
      var length = firstLength
      var start = 0
      while (true) {
        val chars = packed.substring(start, start + length).toCharArray()
        for (j in chars.indices) {
          // The mask cycles over the seven `chunkMask` values by position and is combined with the
          // per-call key.
          chars[j] = (chars[j].code xor (key xor chunkMask[j % 7])).toChar()
        }
        target.add(String(chars).intern())
        start += length
        if (start >= packed.length) break
        length = packed[start].code
        start++
      }
    }

    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // The index is kept to 16 bits and must fall within both arrays' bounds.
      val index = (selector xor key xor 0xffff8ef7.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index].toCharArray()
      // The first character's low byte selects a shift from `charKeys`, which covers indices 0 to
      // 255.
      val shift = charKeys[chars[0].code and 0xff]
      val mixed = seed xor key
      // Negative results wrap into 0 to 255. For example, a low byte of 10 with a shift of 30
      // gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Each key rotates right by 3 within 8 bits and is XORed with the decoded character. For
          // example, 9 rotates to 33 before the XOR. Even and odd positions keep separate chains.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }
}
