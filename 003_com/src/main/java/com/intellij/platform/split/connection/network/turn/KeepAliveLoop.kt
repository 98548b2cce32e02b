/*
 * Runs a periodic keep-alive for a TURN client. After each refreshDelay it checks the client's
 * active allocation, refreshes it when the allocation asks for it, and rebinds every peer channel
 * that needs a refresh. The loop runs until the given Lifetime ends or an exception escapes the
 * inner handlers. Failures within one pass are logged and the loop goes on. Log texts come from a
 * companion string table whose entries are transformed on first use and then cached by slot.
 */
package com.intellij.platform.split.connection.network.turn

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress

/**
 * Apart from the three constructor values there is no state here. run is the only entry point, and
 * it suspends between passes instead of blocking a thread.
 */
internal class KeepAliveLoop(
  private val turnClient: TurnClient,
  private val lifetime: Lifetime,
  private val refreshDelay: Duration,
) {

  companion object {

    /**
     * run narrows this with toInt, so only its low 32 bits reach decodeString as key.
     */
    private const val STRING_KEY = 90638299581196L

    // per-position masks used when unpacking the encrypted string table
    private val SEGMENT_MASKS = intArrayOf(62, 86, 30, 121, 33, 33, 42)

    // substitution table selected by the first character of an encrypted string
    private val SUBSTITUTION = intArrayOf(
      141, 28, 238, 226, 14, 246, 64, 221, 228, 46, 128, 199, 124, 90, 137, 30,
      155, 126, 223, 127, 42, 215, 144, 102, 93, 37, 160, 121, 5, 21, 212, 47,
      158, 19, 132, 247, 197, 166, 192, 87, 94, 219, 210, 216, 85, 76, 181, 206,
      147, 59, 178, 177, 174, 159, 100, 145, 23, 12, 148, 97, 187, 9, 229, 205,
      122, 51, 18, 48, 104, 66, 163, 10, 43, 196, 164, 234, 235, 96, 103, 134,
      63, 114, 15, 6, 78, 225, 24, 230, 36, 117, 101, 139, 89, 38, 239, 113,
      185, 211, 251, 110, 106, 109, 56, 218, 188, 79, 173, 120, 50, 233, 203, 116,
      52, 191, 244, 151, 125, 227, 71, 143, 86, 108, 242, 29, 179, 27, 214, 252,
      136, 41, 49, 167, 232, 105, 0, 243, 253, 149, 150, 16, 129, 254, 201, 2,
      180, 107, 60, 61, 152, 26, 73, 91, 77, 240, 168, 4, 184, 255, 65, 217,
      57, 81, 165, 208, 119, 39, 32, 183, 118, 40, 70, 58, 72, 95, 154, 17,
      74, 142, 112, 25, 250, 55, 11, 80, 135, 82, 161, 171, 207, 172, 35, 236,
      186, 222, 175, 182, 133, 220, 162, 111, 130, 189, 146, 202, 115, 84, 83, 68,
      195, 237, 190, 98, 53, 20, 67, 156, 8, 231, 140, 123, 1, 248, 45, 157,
      131, 62, 194, 169, 170, 92, 31, 249, 75, 245, 54, 204, 209, 3, 213, 7,
      34, 22, 13, 153, 138, 200, 88, 44, 224, 99, 241, 176, 69, 193, 198, 33,
    )

    // encrypted strings, decoded lazily by decodeString
    private val stringTable: Array<String?>
    /**
     * Each decoded entry is stored by slot, so each table entry is transformed at most once; the
     * 14 slots match the table built in init.
     */
    private val stringCache = arrayOfNulls<String>(14)

    init {
      // Each pass walks the source string as length-prefixed segments: the character after a
      // segment gives the next segment's length, while the first length of each pass is fixed
      // before it starts.
      val strings = arrayOfNulls<String>(14)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = '8'.code
      var position = -1
      var mask = 97
      var lastPass = false
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        var j = 0
        do {
          // Each character is XORed with the pass mask combined with SEGMENT_MASKS, whose entries
          // repeat every seven characters.
          chars[j] = (chars[j].code xor (mask xor SEGMENT_MASKS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        // The second pass ends the loop; the end of the first pass swaps in new data, mask and
        // first length instead.
        if (lastPass) break
        data = ""
        dataLength = data.length
        segmentLength = '='.code
        position = -1
        mask = 112
        lastPass = true
      }
      stringTable = strings
    }

    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot is index, key and a constant XORed together and cut to 16 bits, so callers must
      // pick index so the result lands inside the 14 entries.
      val slot = (index xor key xor 0x33c) and 0xffff
      if (stringCache[slot] == null) {
        val chars = stringTable[slot]!!.toCharArray()
        // The first character selects a shift; the even and odd running keys start from the low
        // and second bytes of seed xor key, minus that shift and wrapped into 0..255.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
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
            // Each key is rotated right by three within eight bits and mixed with the character
            // just produced, so every output depends on all earlier characters of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }

  }

  suspend fun run() {
    val key = STRING_KEY.toInt()
    try {
      // The flag is set before anything else runs in the loop.
      turnClient.isKeepAliveThreadRunning.set(true)
      TurnClient.logger.info(decodeString(1604690010 + (-22570).toChar().code, 1604690010 + (-29840).toChar().code, key))

      while (true) {
        // The lifetime is checked only before the delay, so a lifetime that ends during the delay
        // still lets that pass run.
        if (!lifetime.isAlive) {
          TurnClient.logger.info(decodeString(1604690010 + (-22561).toChar().code, -1604690010 + -(-17112).toChar().code, key))
          break
        }

        // Cancellation while waiting here bypasses the inner handlers and reaches the outer
        // CancellationException catch.
        delay(refreshDelay)

        try {
          if (TurnClient.logger.isDebugEnabled)
            TurnClient.logger.debug(decodeString(1604690010 + (-22569).toChar().code, -1604690010 + -(-14434).toChar().code, key))
          val alloc = turnClient.getActiveAllocationOrNull()
          if (TurnClient.logger.isDebugEnabled)
            TurnClient.logger.debug(decodeString(1604690010 + (-22568).toChar().code, -1604690010 + -(-31397).toChar().code, key) + alloc?.relayedAddress)
          // continue skips this pass's refresh and channel checks; the next pass waits a full
          // delay first.
          if (alloc == null) {
            TurnClient.logger.info(decodeString(1604690010 + (-22567).toChar().code, 1604690010 + (-23569).toChar().code, key))
            continue
          }
          if (alloc.lifetime.isNotAlive) {
            TurnClient.logger.info(decodeString(1604690010 + (-22566).toChar().code, -1604690010 + -(-30319).toChar().code, key))
            continue
          }

          // refresh alloc if needed
          if (alloc.isRefreshRequired)
            turnClient.refreshAllocation()

          if (TurnClient.logger.isDebugEnabled)
            TurnClient.logger.debug(decodeString(1604690010 + (-22565).toChar().code, 1604690010 + (-13832).toChar().code, key))
          // Each peer whose binding needs a refresh is bound again with its existing channel
          // number, over UDP.
          for (peerInfo in turnClient.socket.peersByChannel.values) {
            if (peerInfo.isRefreshRequired) {
              val peerTransportAddress = TransportAddress(peerInfo.peerAddress, Transport.UDP)
              turnClient.channelBind(peerInfo.channelNumber, peerTransportAddress)
            }
          }
        }
        catch (e: TurnError) {
          // TurnError is caught ahead of Throwable so it gets its own log message; both keep the
          // loop running.
          TurnClient.logger.error(decodeString(1604690010 + (-22563).toChar().code, -1604690010 + -(-21207).toChar().code, key) + e.message, e)
        }
        catch (e: Throwable) {
          TurnClient.logger.error(decodeString(1604690010 + (-22562).toChar().code, -1604690010 + -(-19359).toChar().code, key) + e.message, e)
        }
      }
    }
    catch (e: InterruptedException) {
      // The outer handlers end run for good, logging at info for interruption or cancellation and
      // at error for anything else.
      TurnClient.logger.info(decodeString(1604690010 + (-22560).toChar().code, -1604690010 + -(-27975).toChar().code, key))
    }
    catch (e: CancellationException) {
      TurnClient.logger.info(decodeString(1604690010 + (-22559).toChar().code, 1604690010 + (-20517).toChar().code, key))
    }
    catch (e: Throwable) {
      TurnClient.logger.error(decodeString(1604690010 + (-22558).toChar().code, -1604690010 + -(-15551).toChar().code, key) + e.message, e)
    }
  }

}
