/*
 * Wraps an already opened SocketChannel as a Connection2 and publishes its state through an
 * observable property. Construction checks that the channel is open, logs every state change for
 * the given lifetime, and launches connect on the IO dispatcher. connect finishes the connection
 * and sets the connected state, then polls until the connection drops and sets the disconnected
 * state; on failure it publishes an error state instead. Log and message texts come from a
 * companion string table that is filled once and decoded entry by entry on first use.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.platform.split.connection.core.settings.ConnectionSettings
import com.intellij.platform.split.connection.property.ConnectionState
import com.intellij.platform.split.connection.property.DisconnectedState
import com.intellij.platform.split.connection.property.ErrorState
import com.intellij.platform.split.connection.property.ObservableProperty
import com.intellij.platform.split.connection.state.ConnectedState
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible

internal class SocketConnection(
  lifetime: Lifetime,
  name: String,
  private val channel: SocketChannel,
) : Connection2 {
  /**
   * The given name follows a fixed table prefix, and this name begins every log line.
   */
  override val name: String = decodeString(-672467106, 672473014, INIT_KEY) + name + ""

  override val connected: ObservableProperty<ConnectionState> = ObservableProperty()

  /**
   * The same socket channel is exposed, so reads and writes go straight to the socket.
   */
  override val byteChannel: ByteChannel = channel

  init {
    // A closed channel fails here with IllegalArgumentException, before any listener is attached
    // or any job is launched.
    require(channel.isOpen) {
      this.name + decodeString(-672467111, 672475176, INIT_KEY) + javaClass.simpleName +
      decodeString(-672467112, -672487249, INIT_KEY)
    }

    // adviseWithPrev passes the previous value as a Maybe, which is empty on the first change, so
    // logStateChange turns it into null.
    connected.adviseWithPrev(lifetime, ::logStateChange)

    // connect runs on Dispatchers.IO under this lifetime with the configured connect timeout; on a
    // hard cancel the launched job is handed to closeOnJobCancel.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decodeString(-672467109, 672473970, INIT_KEY), ConnectionSettings.connectTimeout.value,
      ifHardCanceled = { job -> closeOnJobCancel(job) },
      context = Dispatchers.IO
    ) {
      connect()
    }
  }

  private suspend fun connect() {
    // timeout is the poll interval while waiting for the connect to complete, and pollDelay is the
    // poll interval while watching an established connection.
    val timeout = 10.milliseconds
    val pollDelay = 50.milliseconds

    try {
      LOG.debug { name + decodeString(897534619, -897528745, CONNECT_KEY) }
      try {
        LOG.trace { name + decodeString(897534612, 897530902, CONNECT_KEY) }
        // runInterruptible lets coroutine cancellation interrupt a blocking finishConnect. Its
        // boolean result is ignored because the loop below checks isConnected instead.
        runInterruptible { channel.finishConnect() }
      }
      catch (e: Throwable) {
        LOG.warn(name + decodeString(897534613, -897542811, CONNECT_KEY), e)
        // A failed finish publishes an error state, and the method returns without polling.
        connected.trySetValue(ErrorState(e))
        return
      }
      LOG.trace { name + decodeString(897534614, -897524821, CONNECT_KEY) }

      // wait until the channel either gets connected or is closed
      while (!channel.isConnected && channel.isOpen) {
        delay(timeout)
      }

      // The wait loop can also end because the channel was closed, and that case is reported as an
      // IOException error state rather than as connected.
      if (!channel.isOpen) {
        LOG.trace { name + decodeString(897534615, -897526778, CONNECT_KEY) }
        connected.trySetValue(ErrorState(IOException(decodeString(897534608, -897520579, CONNECT_KEY))))
        return
      }

      LOG.debug { name + decodeString(897534609, -897533892, CONNECT_KEY) }
      connected.set(ConnectedState)
      LOG.debug { name + decodeString(897534610, 897530154, CONNECT_KEY) }

      // watch the connection until it drops; the state is reset on any exit
      try {
        // The loop ends when isConnected turns false. Any throwable here, including cancellation,
        // first publishes DisconnectedState and is then rethrown to the outer handlers.
        while (channel.isConnected) {
          delay(pollDelay)
        }
      }
      catch (e: Throwable) {
        LOG.debug { name + decodeString(897534604, -897523680, CONNECT_KEY) }
        connected.set(DisconnectedState)
        throw e
      }
      LOG.debug { name + decodeString(897534611, 897536746, CONNECT_KEY) }
      connected.set(DisconnectedState)
      LOG.debug { name + decodeString(897534605, 897529665, CONNECT_KEY) }
    }
    catch (ce: CancellationException) {
      LOG.debug { name + decodeString(897534606, 897521219, CONNECT_KEY) }
      throw ce
    }
    catch (e: Throwable) {
      LOG.warn(name + decodeString(897534607, -897541961, CONNECT_KEY) + e.message, e)
      connected.trySetValue(ErrorState(e))
    }
  }

  private fun logStateChange(maybe: Maybe<ConnectionState>, state: ConnectionState) {
    LOG.info(describeChange(maybe.asNullable, state))
  }

  /**
   * The job is canceled first, then the channel is closed if it is still open, which also ends the
   * wait loop in connect through its isOpen check. Cancellation exceptions from close propagate,
   * and other failures are only logged.
   */
  private fun closeOnJobCancel(job: Job) {
    job.cancel()
    if (channel.isOpen) {
      try {
        channel.close()
      }
      catch (e: ProcessCanceledException) {
        throw e
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Throwable) {
        LOG.warn(null, e)
      }
    }
  }

  companion object {
    /**
     * toInt keeps only the low 32 bits of the Long literal.
     */
    private const val INIT_KEY: Int = 100226684344953L.toInt()
    private const val CONNECT_KEY: Int = 104892588844984L.toInt()

    // per-position masks applied while unpacking the string table
    private val SEGMENT_MASKS = intArrayOf(42, 44, 4, 27, 25, 117, 9)

    // initial shift chosen by the first character of an entry
    private val SHIFTS = intArrayOf(
      177, 238, 179, 206, 58, 41, 225, 161, 100, 234,
      226, 106, 251, 134, 141, 228, 116, 36, 185, 212,
      195, 173, 244, 105, 175, 67, 55, 144, 205, 122,
      46, 237, 90, 189, 176, 12, 233, 51, 104, 242,
      227, 48, 22, 42, 128, 254, 82, 229, 3, 4,
      6, 21, 30, 151, 162, 52, 88, 130, 65, 201,
      107, 170, 182, 115, 231, 76, 230, 69, 193, 75,
      129, 147, 77, 153, 95, 38, 64, 24, 16, 150,
      222, 91, 98, 53, 113, 187, 63, 152, 124, 178,
      149, 9, 19, 209, 167, 28, 172, 27, 102, 15,
      84, 159, 37, 59, 223, 250, 44, 47, 192, 31,
      165, 255, 2, 23, 29, 5, 79, 235, 17, 203,
      196, 168, 132, 220, 157, 236, 215, 61, 66, 190,
      0, 57, 78, 160, 216, 54, 169, 204, 224, 86,
      26, 164, 140, 247, 120, 252, 74, 114, 71, 246,
      248, 87, 33, 214, 92, 121, 94, 197, 97, 213,
      50, 89, 109, 240, 110, 135, 219, 186, 148, 241,
      56, 137, 25, 111, 143, 62, 210, 239, 146, 154,
      112, 32, 119, 39, 174, 211, 188, 131, 163, 34,
      127, 199, 60, 118, 68, 198, 13, 103, 133, 125,
      202, 138, 83, 14, 191, 35, 96, 181, 80, 18,
      72, 142, 207, 117, 45, 194, 70, 10, 171, 1,
      85, 11, 253, 136, 7, 108, 218, 81, 184, 43,
      232, 145, 245, 123, 49, 99, 208, 166, 8, 139,
      243, 249, 40, 126, 158, 217, 156, 93, 183, 155,
      180, 221, 200, 101, 73, 20,
    )

    /**
     * Both tables hold 24 slots, so every slot computed by decodeString must fall in 0..23.
     * decodedStrings stays null for a slot until that entry is first decoded.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(24)
    private val decodedStrings: Array<String?> = arrayOfNulls(24)

    init {
      // The second pass starts at the count the first pass returned, so its entries follow the
      // first pass's entries.
      val count = unpack("", 8, 79, 0)
      unpack("", 7, 53, count)
    }

    /**
     * Splits [data] into length-prefixed segments, unmasks each with [key]
     * and stores them into the encoded table starting at [start].
     */
    private fun unpack(data: String, firstLength: Int, key: Int, start: Int): Int {
      // After each segment, the next char's code gives the length of the following segment. The
      // XOR mask cycles through SEGMENT_MASKS every 7 chars, and the return value is the next free
      // slot.
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor SEGMENT_MASKS[i % 7])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) {
          return count
        }
        length = data[pos].code
        pos++
      }
    }

    /**
     * Returns the table entry selected by [first] and [key], decoding and caching it on first use.
     */
    private fun decodeString(first: Int, second: Int, key: Int): String {
      // The slot comes from first, key and a constant. A cached result returns at once and skips
      // decoding.
      val slot = (first xor key xor 0x2d24) and 0xffff
      decodedStrings[slot]?.let { return it }

      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded char selects the shift. The even and odd starting keys
      // are the low and second bytes of second xor key, each minus the shift and wrapped into
      // 0..255, so 10 minus a shift of 30 gives 236.
      val shift = SHIFTS[chars[0].code and 0xff]
      val mixed = second xor key
      var even = (mixed and 0xff) - shift
      if (even < 0) {
        even += 256
      }
      var odd = ((mixed and 0xffff) ushr 8) - shift
      if (odd < 0) {
        odd += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor even).toChar()
          // After each char, its parity's key is rotated right by 3 within 8 bits and XORed with
          // the decoded char, so every char depends on all earlier chars of the same parity.
          even = ((even ushr 3 or (even shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor odd).toChar()
          odd = ((odd ushr 3 or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }
  }
}
