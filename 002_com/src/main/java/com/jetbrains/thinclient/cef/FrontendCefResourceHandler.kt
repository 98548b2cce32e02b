/*
 * Bridges one browser resource request to a remote model: processRequest sends the request as an
 * RdCefResourceRequest task, getResponseHeaders copies the returned RdCefResponse into CEF's
 * response, and readResponse streams the body by fetching chunks on demand through the response's
 * nextDataChunk task. CEF must call these in that order, because responseModel is only assigned
 * when the first task succeeds. Every task is started under one LifetimeDefinition and delivers
 * its result on callbackScheduler, and cancel ends that lifetime. The companion holds the tables
 * and decoder behind the decodeString calls used for registry keys and debug text.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import java.nio.ByteBuffer
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

private val LOG = logger<FrontendCefResourceHandler>()

internal class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler,
) : CefResourceHandler {
  // Shared by the request task and every chunk task, so terminating it in cancel ends all of them
  // together.
  private val lifetime = LifetimeDefinition()

  // Assigned only in the success branch of processRequest; reading it before then throws, so
  // getResponseHeaders and readResponse depend on that task having succeeded.
  private lateinit var responseModel: RdCefResponse
  // The registry value is in KiB, with default 16 and bounds 1 and 1024, so the buffer is between
  // 1024 bytes and 1 MiB, 16384 bytes by default.
  private val packetSize = Registry.intValue(decodeString(565096431, 565103322, 125275040976594L.toInt()), 16, 1, 1024) * 1024
  // Flipping the empty buffer sets its limit to 0, so remaining() is 0 and the first readResponse
  // call goes straight to fetching a chunk.
  private val buffer = ByteBuffer.allocate(packetSize).flip()
  // Set once a fetched chunk is shorter than the buffer; after that, an empty buffer means the
  // body is finished.
  private var eof = false

  // Returns true at once and answers later: the callback is continued or cancelled when the remote
  // task completes.
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decodeString(1500436684, 1500425012, 104220175989219L.toInt()) + request }
    val modelRequest = request.toModel()
    val requestModel = RdCefResourceRequest(modelRequest, frame)
    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, requestModel) { taskResult ->
      when (taskResult) {
        is RdTaskResult.Success -> {
          responseModel = taskResult.value
          log { decodeString(-596147374, 596136911, 105296014353023L.toInt()) + responseModel.printToString() }
          // A negative status from the remote side aborts the request instead of going on to
          // headers.
          if (responseModel.status < 0) callback.cancel()
          else callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decodeString(217963201, -217952009, 93187687480301L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decodeString(-3999157, -3999130, 116599776172896L.toInt()) }
          callback.cancel()
        }
      }
    }
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decodeString(-910540548, -910548328, 117378071781846L.toInt()) }
    // Maps the numeric error code to CEF's ErrorCode enum.
    response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType
    // Headers become a map by name, so if a name repeats, only its last value is kept.
    response.headerMap = responseModel.headers.associate { it.name to it.value }
    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  // Serves bytes already buffered; when the buffer is empty and eof is not set, it requests one
  // more chunk and reports 0 bytes plus a pending callback.
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val available = buffer.remaining()
    if (available > 0) {
      // With 16384 bytes buffered and bytesToRead 8192, 8192 are copied and the rest stay for the
      // next call.
      val length = minOf(bytesToRead, available)
      buffer.get(dataOut, 0, length)
      bytesRead.set(length)
      log {
        decodeString(-672603226, -672622991, 135622854918799L.toInt()) + length +
        decodeString(-672603225, -672616438, 135622854918799L.toInt())
      }
      return true
    }
    bytesRead.set(0)
    // Returning false with 0 bytes read tells CEF the body is complete.
    if (eof) {
      log { decodeString(685118980, -685130817, 72975104194339L.toInt()) }
      return false
    }
    // Resets position and limit so the incoming chunk is written from the start of the buffer.
    buffer.clear()
    log { decodeString(2121439824, 2121463089, 52692832303990L.toInt()) }
    // Asks for at most the buffer capacity. A chunk of exactly that size leaves eof false, so one
    // more request follows, and an empty reply then sets eof.
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) { taskResult ->
      when (taskResult) {
        is RdTaskResult.Success -> {
          buffer.put(taskResult.value)
          // a chunk that does not fill the buffer is the last one
          eof = buffer.hasRemaining()
          // Switches the buffer back to reading so the next readResponse sees the new bytes as
          // remaining().
          buffer.flip()
          log { decodeString(2057138638, 2057140054, 15399695601898L.toInt()) + eof }
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decodeString(650580616, 650580399, 132894227477419L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decodeString(545730605, -545737957, 94978361037071L.toInt()) }
          callback.cancel()
        }
      }
    }
    return true
  }

  // Ending the lifetime detaches the advise callbacks of any outstanding tasks.
  override fun cancel() {
    log { decodeString(88218316, 88221200, 47235962092525L.toInt()) }
    lifetime.terminate()
  }

  // The lambda is only evaluated when debug logging is on, so message strings are not built
  // otherwise; each line is tagged with browserId and requestId.
  private fun log(messageProvider: () -> String) {
    if (LOG.isDebugEnabled) {
      val message = messageProvider()
      LOG.debug(
        decodeString(-867674220, -867682200, 92329779656358L.toInt()) + browserId +
        decodeString(-867674217, 867669577, 92329779656358L.toInt()) + requestId +
        decodeString(-867674218, -867696033, 92329779656358L.toInt()) + message
      )
    }
  }

  companion object {
    // per-position masks applied to each packed chunk of the string table
    private val chunkMasks = intArrayOf(3, 104, 101, 54, 30, 13, 105)

    private val keys = intArrayOf(
      19, 233, 221, 157, 220, 91, 215, 186, 245, 253,
      54, 238, 73, 179, 145, 189, 46, 119, 207, 180,
      45, 63, 100, 182, 177, 98, 70, 65, 139, 156,
      241, 75, 225, 47, 229, 80, 27, 97, 83, 230,
      172, 200, 127, 237, 33, 147, 84, 141, 239, 12,
      108, 213, 16, 69, 82, 43, 190, 181, 14, 89,
      227, 140, 25, 169, 132, 193, 32, 153, 171, 208,
      191, 234, 124, 164, 37, 28, 18, 4, 122, 152,
      130, 154, 167, 92, 226, 232, 246, 188, 216, 50,
      87, 187, 44, 118, 231, 0, 30, 125, 105, 21,
      210, 81, 185, 199, 148, 51, 114, 39, 126, 211,
      218, 123, 183, 175, 192, 194, 134, 26, 219, 17,
      228, 209, 223, 112, 250, 178, 7, 58, 133, 204,
      88, 174, 86, 254, 131, 49, 104, 15, 52, 78,
      142, 249, 2, 6, 24, 8, 20, 143, 90, 128,
      243, 29, 137, 176, 203, 36, 34, 57, 247, 60,
      115, 3, 165, 117, 55, 198, 31, 138, 102, 161,
      66, 166, 144, 111, 79, 99, 206, 121, 64, 48,
      11, 116, 150, 251, 224, 10, 5, 72, 135, 85,
      53, 40, 196, 93, 23, 197, 109, 162, 42, 240,
      255, 103, 222, 110, 101, 56, 67, 149, 76, 38,
      94, 168, 235, 160, 242, 77, 201, 205, 113, 236,
      62, 163, 173, 248, 95, 136, 96, 22, 244, 252,
      107, 214, 1, 146, 59, 159, 202, 71, 195, 74,
      170, 61, 35, 217, 13, 68, 212, 9, 184, 120,
      129, 155, 151, 106, 158,
    )

    /**
     * Built once when the companion is initialised, before any decodeString call can read it.
     */
    private val strings: Array<String?> = decode()

    /**
     * One slot per table entry, filled on first use by decodeString.
     */
    private val decodedCache = arrayOfNulls<String>(31)

    // Unpacks the length-prefixed chunks of the two packed blobs into the string table.
    private fun decode(): Array<String?> {
      val result = arrayOfNulls<String>(31)
      var count = 0
      var blob = ""
      var mask = 84
      var chunkLength = 5
      var offset = -1
      var lastBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        for (position in chars.indices) {
          // Each character is XORed with the blob mask combined with chunkMasks, chosen by the
          // character's position modulo 7.
          chars[position] = (chars[position].code xor (mask xor chunkMasks[position % 7])).toChar()
        }
        result[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < blob.length) {
          // The character after a chunk holds the length of the next chunk.
          chunkLength = blob[offset].code
          continue
        }
        if (lastBlob) {
          break
        }
        blob = ""
        chunkLength = 19
        offset = -1
        mask = 101
        lastBlob = true
      }
      return result
    }

    // Decrypts table entry selected by index and key, caching the result.
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot comes from index and key alone; seed only affects the per-character keys below.
      val slot = (index xor key xor 0xffffa13f.toInt()) and 65535
      if (decodedCache[slot] == null) {
        val chars = strings[slot]!!.toCharArray()
        val tableIndex = chars[0].code and 255
        // The entry's first character, taken as a byte, selects a shift from keys; values past the
        // table's end use 41.
        val shift = if (tableIndex < keys.size) keys[tableIndex] else 41
        val mixed = seed xor key
        // The low byte and the second byte of seed xor key start the even and odd position keys,
        // each reduced by shift modulo 256. For example, 10 with shift 20 gives -10, which becomes
        // 246.
        var evenKey = (mixed and 255) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = (mixed and 65535).ushr(8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          val ch = chars[position]
          if (position % 2 == 0) {
            chars[position] = (ch.code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and mixed with the character just
            // produced, so each output depends on every earlier character of the same parity.
            evenKey = ((evenKey.ushr(3) or (evenKey shl 5)) xor chars[position].code) and 255
          } else {
            chars[position] = (ch.code xor oddKey).toChar()
            oddKey = ((oddKey.ushr(3) or (oddKey shl 5)) xor chars[position].code) and 255
          }
        }
        decodedCache[slot] = String(chars).intern()
      }
      return decodedCache[slot]!!
    }
  }
}
