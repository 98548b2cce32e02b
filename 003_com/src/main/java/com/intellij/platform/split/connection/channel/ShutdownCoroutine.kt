/*
 * Runs a loop that reads frames from the connection and passes each to sendFrameOf until the scope
 * stops being active, the channel closes or readFrameOf returns null. Expected ways of ending are
 * logged at info level. Other throwables are logged and passed to sendErrorOf unless their message
 * contains a certain text. Afterwards the channel is closed, and one pending frame each from the
 * frame and error channels is taken and closed. Log texts come from a companion table that is
 * unpacked once in init and decoded lazily, one slot at a time.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.channel.ByteChannelConnection.Companion.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException
import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException

/**
 * Holds only the connection; each invoke runs one whole forwarding and teardown pass on it.
 */
internal class ShutdownCoroutine(private val connection: ByteChannelConnection) {
  suspend operator fun invoke(scope: CoroutineScope) {
    try {
      logger.info(connection.name + decodeString(179172690 - 6415, -179172690 - -3258, STRING_KEY.toInt()))
      // Both conditions are checked before every read, so cancelling the scope or closing the
      // channel ends the loop quietly, without an exception.
      while (scope.isActive && connection.getChannel().isOpen()) {
        val frame = connection.readFrameOf()
        // A null frame counts as end of input: the loop stops and teardown follows.
        if (frame == null) {
          logger.info(connection.name + decodeString(179172690 - 6416, -179172690 - -16149, STRING_KEY.toInt()))
          break
        }
        connection.sendFrameOf(frame)
      }
    }
    catch (ce: CancellationException) {
      logger.info(connection.name + decodeString(179172690 - 6417, 179172690 - 29329, STRING_KEY.toInt()))
    }
    catch (ce: ClosedByInterruptException) {
      // This clause must stay above ClosedChannelException, which is its superclass and would
      // otherwise catch it first.
      logger.info(connection.name + decodeString(179172690 - 6418, 179172690 - 8774, STRING_KEY.toInt()))
    }
    catch (ie: InterruptedException) {
      logger.info(connection.name + decodeString(179172690 - 6411, -179172690 - -20306, STRING_KEY.toInt()))
    }
    catch (ce: ClosedChannelException) {
      logger.info(connection.name + decodeString(179172690 - 6412, -179172690 - -12256, STRING_KEY.toInt()))
    }
    catch (npe: NeedsReadException) {
      logger.info(connection.name + decodeString(179172690 - 6413, -179172690 - -10710, STRING_KEY.toInt()))
    }
    catch (e: Throwable) {
      logger.info(connection.name + decodeString(179172690 - 6414, 179172690 - 6234, STRING_KEY.toInt()) + e.message)
      // Because of the comparison with false, a null message also skips this block, so such errors
      // are only logged and never sent.
      if (e.message?.contains(decodeString(179172690 - 6407, 179172690 - 21137, STRING_KEY.toInt())) == false) {
        // IOExceptions count as ordinary I/O failures and get info logging only; any other type is
        // logged as an error with its stack trace.
        if (e !is IOException) logger.error(connection.name + decodeString(179172690 - 6408, -179172690 - -8384, STRING_KEY.toInt()) + e.message, e)
        logger.info(connection.name + decodeString(179172690 - 6409, -179172690 - -21559, STRING_KEY.toInt()) + e.message)
        connection.sendErrorOf(e)
      }
    }
    // Each teardown step has its own try, so a failure in one does not skip the steps after it.
    // Cancellation is caught above, so teardown still runs after a cancelled loop.
    try {
      logger.info(connection.name + decodeString(179172690 - 6410, -179172690 - -6102, STRING_KEY.toInt()) + connection.getChannel().hashCode() +
                  decodeString(179172690 - 6403, 179172690 - 6281, STRING_KEY.toInt()) + connection.getChannel().isOpen())
      connection.getChannel().close()
    }
    catch (_: Throwable) {
    }
    try {
      logger.info(connection.name + decodeString(179172690 - 6404, -179172690 - -15675, STRING_KEY.toInt()))
      // At most one pending frame is taken here, and it is closed only if readFrame returned one.
      connection.getFrameChannel().readFrame()?.close()
    }
    catch (_: Throwable) {
    }
    try {
      logger.info(connection.name + decodeString(179172690 - 6405, -179172690 - -14519, STRING_KEY.toInt()))
      connection.getErrorChannel().readFrame()?.close()
    }
    catch (_: Throwable) {
    }
  }

  companion object {
    /**
     * Passed as the key to every decodeString call.
     */
    private const val STRING_KEY = 80324299215807L

    private val CHUNK_KEYS = intArrayOf(5, 104, 88, 21, 63, 45, 91)

    private val SEED_TABLE = intArrayOf(
      217, 199, 36, 22, 237, 120, 70, 250, 175, 50,
      99, 115, 15, 79, 116, 187, 133, 147, 0, 218,
      12, 29, 86, 163, 157, 208, 194, 206, 64, 125,
      245, 30, 143, 236, 189, 109, 190, 48, 159, 145,
      149, 1, 241, 233, 97, 54, 226, 40, 220, 161,
      58, 107, 165, 9, 205, 67, 13, 95, 227, 28,
      10, 144, 19, 148, 152, 225, 46, 195, 73, 188,
      231, 27, 8, 21, 75, 155, 215, 151, 193, 242,
      14, 198, 174, 103, 254, 160, 69, 204, 139, 249,
      153, 253, 203, 47, 212, 37, 52, 169, 164, 137,
      119, 80, 94, 182, 229, 230, 38, 134, 162, 93,
      122, 196, 126, 112, 222, 82, 232, 101, 111, 238,
      213, 146, 252, 223, 123, 102, 49, 121, 117, 184,
      129, 68, 210, 98, 114, 228, 224, 234, 110, 108,
      197, 90, 20, 41, 7, 63, 158, 240, 124, 92,
      81, 3, 34, 61, 177, 170, 127, 5, 25, 59,
      60, 4, 53, 62, 140, 135, 172, 24, 185, 167,
      178, 42, 91, 74, 2, 181, 31, 104, 35, 131,
      211, 216, 77, 88, 166, 17, 186, 106, 56, 44,
      219, 105, 243, 39, 248, 173, 132, 66, 239, 57,
      246, 176, 65, 16, 209, 138, 200, 192, 45, 76,
      100, 84, 183, 201, 214, 207, 191, 154, 130, 55,
      72, 179, 43, 51, 71, 18, 255, 202, 221, 78,
      171, 113, 136, 32, 33, 180, 235, 251, 247, 168,
      83, 96, 141, 85, 142, 87, 89, 11, 118, 150,
      26, 156, 244, 6, 23, 128
    )

    /**
     * Parallel slots: unpackStrings fills encodedStrings, and decodeString caches results in
     * decodedStrings.
     */
    private val encodedStrings = arrayOfNulls<String>(16)
    private val decodedStrings = arrayOfNulls<String>(16)

    init {
      val count = unpackStrings("", '+'.code, 69, 0)
      unpackStrings("", '3'.code, 35, count)
    }

    // Splits a length-prefixed packed string into chunks and unmasks each chunk.
    private fun unpackStrings(packed: String, firstLength: Int, xorKey: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = -1
      while (true) {
        // pos starts at -1, so the first increment lands on 0. Later increments step past the
        // length char. With firstLength 3 the chunk is 0 to 3, the next length is read at 3 and
        // the next chunk starts at 4. The return value is the next free slot, so a second call
        // continues after the first.
        pos++
        val chars = packed.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // Each char is XORed with xorKey combined with a CHUNK_KEYS entry, and the entries
          // repeat every 7 chars.
          chars[j] = (chars[j].code xor (xorKey xor CHUNK_KEYS[j % 7])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        pos += length
        if (pos >= packed.length) return count
        length = packed[pos].code
      }
    }

    // Strings are stored encoded and decoded on first use.
    private fun decodeString(index: Int, mask: Int, key: Int): String {
      // The slot is the low 16 bits of index XOR key XOR a fixed constant.
      val slot = (index xor key xor 0xffff8ffc.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val seed = SEED_TABLE[chars[0].code and 0xff]
        val mixed = mask xor key
        // The two starting keys are the low byte and the second byte of mask XOR key, minus a seed
        // from SEED_TABLE chosen by the first char, wrapped into 0 to 255. For example, 10 minus
        // seed 20 gives -10, which becomes 246.
        var even = (mixed and 0xff) - seed
        if (even < 0) even += 256
        var odd = ((mixed and 0xffff) ushr 8) - seed
        if (odd < 0) odd += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor even).toChar()
            // The key is rotated right by 3 within 8 bits and then XORed with the char just
            // decoded, so each key depends on earlier output. For example, a key of 0x01 rotates
            // to 0x20. Even and odd positions use separate keys.
            even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Cached, so each slot is decoded only on its first use.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
