/*
 * Runs a reconnection loop. It reads the target connection info from a StateFlow, starts a probe
 * coroutine in the given scope, and then calls owner.connect on a fresh nested lifetime for each
 * attempt. Failures of type M or ReconnectFailure end the loop by rethrowing, unless the URI in
 * the flow changed during the attempt; in that case the loop retries at once. Other failures wait
 * for a delay taken from the current ReconnectionStrategy. On success it cancels the probe,
 * reports the elapsed time to the owner and logs it, using message pieces decoded by index from a
 * table in the companion and cached.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.K.F.K
import com.intellij.platform.split.connection.K.F.M
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.connection.errors.ReconnectFailure
import com.jetbrains.thinclient.connection.retry.ReconnectionStrategy
import com.jetbrains.thinclient.connection.services.ConnectionServices
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

private class ReconnectionMonitor(
    private val stateFlow: StateFlow<ConnectionInfo>,
    private val owner: ConnectionHandler
) {
  /**
   * Suspends until one connect call returns normally. Otherwise it leaves by throwing a
   * CancellationException, M or ReconnectFailure.
   */
  suspend fun monitor(scope: CoroutineScope) {
    val initialConnectionInfo = stateFlow.value
    owner.logWithSession(ConnectionHandler.connectionHandlerLogger,
        decodeString(-1562391876, 1562401293, STRING_KEY.toInt()) + initialConnectionInfo.uri)
    // The probe is a child of the caller's scope on the Default dispatcher and runs alongside the
    // connect attempts, seeded with the info read before the loop.
    val probeJob = scope.launch(Dispatchers.Default, block = ConnectionProbe(initialConnectionInfo, scope))

    // Taken once, so every attempt nests under the same parent lifetime.
    val childLifetime = owner.getConnectionLifetimes().next()
    var currentConnectionInfo = stateFlow.value
    // Marked before the first attempt, so the reported duration includes failed attempts and retry
    // delays.
    val mark = TimeSource.Monotonic.markNow()
    while (true) {
      // Checked before every attempt, so a cancellation that arrives during a retry delay or an
      // immediate retry stops the loop.
      scope.ensureActive()
      // Re-read on each pass, so an endpoint published between attempts is used by the next
      // connect.
      currentConnectionInfo = stateFlow.value
      ConnectionServices.connectionStateService.updateState(ConnectionStateKind.Connecting)

      // Terminating this definition after a failure releases only that attempt's resources and
      // keeps the parent lifetime alive.
      val childLifetimeDefinition = childLifetime.createNested()
      try {
        owner.connect(childLifetimeDefinition.lifetime, currentConnectionInfo)
      } catch(ce: CancellationException) {
        // Propagate cancellation
        childLifetimeDefinition.terminate()
        throw ce
      } catch (t: Throwable) {
        childLifetimeDefinition.terminate()

        // Recorded for every non-cancellation failure, before the code decides whether to retry;
        // the ping values are truncated to Int.
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
          owner.connectionContext.sessionInfo.sessionId,
          true,
          owner.connectionContext.sessionInfo.addressType,
          owner.connectionContext.pingStatistics.pingDirect.value.toInt(),
          owner.connectionContext.pingStatistics.pingUiThread.value.toInt()
        )

        when (t) {
          is M, is ReconnectFailure -> {
            // Retry at once if the endpoint changed meanwhile, otherwise give up
            val newConnectionInfo = stateFlow.value.uri
            // For example, an attempt starts against URI A and the flow now holds B: the code logs
            // both and loops again without a delay and without asking the strategy for one.
            if (currentConnectionInfo.uri != newConnectionInfo) {
              owner.logWithSession(ConnectionHandler.connectionHandlerLogger,
                  decodeString(-1562391875, 1562385983, STRING_KEY.toInt()) + newConnectionInfo
                      + decodeString(-1562391874, 1562383876, STRING_KEY.toInt()) + currentConnectionInfo.uri
                      + decodeString(-1562391873, 1562379111, STRING_KEY.toInt()))
              continue
            }
            // The two branches differ only in the log text; both rethrow the original exception.
            if (t is M) {
              owner.logWithSession(ConnectionHandler.connectionHandlerLogger,
                  decodeString(-1562391880, 1562408139, STRING_KEY.toInt()) + t.message
                      + decodeString(-1562391879, 1562406659, STRING_KEY.toInt()), t)
            } else {
              owner.logWithSession(ConnectionHandler.connectionHandlerLogger,
                  decodeString(-1562391878, 1562401665, STRING_KEY.toInt()) + (t as K).message
                      + decodeString(-1562391877, 1562393364, STRING_KEY.toInt()), t)
            }
            throw t
          }
          else -> {
            // The strategy is asked once per generic failure, so a growing schedule advances with
            // each failed attempt.
            val delay = ReconnectionStrategy.current().nextDelay()
            owner.logWithSession(ConnectionHandler.connectionHandlerLogger,
                decodeString(-1562391884, -1562407110, STRING_KEY.toInt()) + t.message
                    + decodeString(-1562391883, -1562395763, STRING_KEY.toInt()) + delay.toString(), t)
            // The delay suspends cancellably, so cancellation here leaves the method through the
            // next exception.
            delay(delay)
            continue
          }
        }
      }
      // This line is reached only when connect returned without throwing.
      break
    }

    // For example, if the first attempt fails after 1 s, the strategy returns 2 s, and the second
    // attempt succeeds after 0.5 s, this is about 3.5 s.
    val success = mark.elapsedNow()
    probeJob.cancel()
    // Checked after cancelling the probe, so a scope cancelled in the meantime does not report
    // success.
    scope.ensureActive()
    owner.onReconnectionSucceeded(success)
    owner.logWithSession(ConnectionHandler.connectionHandlerLogger,
        decodeString(-1562391882, -1562408731, STRING_KEY.toInt()) + currentConnectionInfo.uri
            + decodeString(-1562391881, 1562385864, STRING_KEY.toInt()) + success.inWholeMilliseconds
            + decodeString(-1562391888, 1562386944, STRING_KEY.toInt()))
  }

  private companion object {
    /**
     * Only its low 32 bits are used, through toInt.
     */
    private const val STRING_KEY = 32103318126770L

    /**
     * Cycled by character position modulo 7 while the blobs are unpacked.
     */
    private val STRING_MASKS = intArrayOf(70, 89, 77, 73, 71, 78, 126)

    /**
     * A 256-entry table indexed by the low byte of a packed entry's first character; the value is
     * subtracted from both decode keys.
     */
    private val CHAR_KEYS = intArrayOf(
      98, 215, 239, 70, 229, 207, 38, 103, 236, 86,
      193, 155, 52, 66, 147, 77, 152, 59, 114, 183,
      45, 106, 249, 201, 9, 196, 40, 140, 37, 186,
      178, 129, 113, 192, 78, 218, 208, 73, 42, 27,
      185, 252, 122, 211, 195, 164, 175, 14, 156, 174,
      136, 4, 205, 199, 125, 61, 110, 20, 75, 23,
      134, 216, 18, 63, 81, 139, 251, 41, 3, 21,
      2, 176, 56, 118, 126, 165, 51, 64, 159, 22,
      209, 32, 153, 100, 67, 197, 131, 33, 243, 200,
      96, 202, 171, 58, 133, 127, 167, 148, 24, 157,
      255, 109, 34, 151, 234, 190, 28, 137, 206, 74,
      160, 233, 102, 94, 149, 36, 238, 227, 246, 217,
      57, 11, 142, 25, 158, 184, 48, 68, 101, 154,
      5, 168, 187, 237, 254, 146, 248, 219, 65, 1,
      245, 241, 162, 91, 26, 242, 71, 99, 230, 220,
      143, 0, 43, 92, 104, 115, 89, 83, 169, 214,
      228, 84, 10, 72, 226, 46, 107, 173, 221, 105,
      79, 53, 250, 120, 60, 111, 130, 225, 170, 13,
      44, 17, 6, 95, 123, 15, 112, 163, 31, 161,
      240, 166, 177, 47, 128, 82, 62, 121, 124, 204,
      172, 108, 179, 29, 181, 203, 194, 191, 150, 76,
      247, 213, 116, 35, 180, 97, 145, 7, 231, 222,
      54, 39, 90, 138, 49, 232, 224, 182, 244, 88,
      117, 19, 253, 212, 189, 141, 87, 69, 235, 119,
      8, 55, 132, 80, 144, 198, 93, 210, 223, 188,
      30, 135, 85, 12, 50, 16
    )

    /**
     * Filled when the companion is initialized, before any decodeString call reads it.
     */
    private val packedStrings: Array<String?> = unpackStrings()

    /**
     * Has the same 14 slots as the packed table; null means the entry has not been decoded yet.
     */
    private val decodedStrings = arrayOfNulls<String>(14)

    // Splits the length-prefixed blobs into the packed string table
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(14)
      var count = 0
      // The first entry of each blob has the given length; after that, the character following an
      // entry gives the next entry's length.
      for ((blob, firstLength, blobKey) in listOf(Triple("", 43, 79), Triple("", 3, 106))) {
        var length = firstLength
        var offset = -1
        while (true) {
          // Starting at -1 and incrementing before each read skips the length character that
          // precedes every later entry.
          offset++
          val chars = blob.substring(offset, offset + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (blobKey xor STRING_MASKS[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          offset += length
          if (offset >= blob.length) break
          length = blob[offset].code
        }
      }
      return strings
    }

    // Decodes an entry of the packed string table once and caches it
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the mix are kept; the result must fall within 0..13 to index both
      // tables.
      val index = (id xor key xor 0x4a0e) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = packedStrings[index]!!.toCharArray()
      val offset = CHAR_KEYS[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - offset
      // Wraps into 0..255; for example, a low byte of 10 with an offset of 30 gives -20, which
      // becomes 236.
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // This is an 8-bit right rotation by 3 (1 becomes 32), mixed with the decoded character,
          // so each even position depends on the earlier even ones.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          // Odd positions keep their own running key, updated the same way.
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Later calls with the same index return this cached string without decoding it again.
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
