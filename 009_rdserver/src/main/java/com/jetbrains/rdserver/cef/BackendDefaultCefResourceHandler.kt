/*
 * Serves browser resource requests from the backend by replaying each one through java.net
 * URLConnection and streaming the result back to CEF. processRequest opens the connection and
 * copies the headers, method and body into it. It stores the connection in a field that
 * getResponseHeaders, readResponse and cancel then read, so processRequest must run first. Status,
 * headers, MIME type and length come from that connection, and the body is copied chunk by chunk.
 * Debug log messages come from a companion table of masked strings that is unpacked once and
 * decoded lazily into a cache.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

private val LOG = Logger.getInstance(BackendDefaultCefResourceHandler::class.java)

class BackendDefaultCefResourceHandler : CefResourceHandler {
  companion object {
    // Per-character masks applied while unpacking the encoded string table
    private val SEGMENT_MASK = intArrayOf(62, 59, 42, 96, 12, 60, 112)

    // Substitution table selected by the first character of an encoded string
    private val CHAR_KEYS = intArrayOf(
      245, 38, 22, 21, 140, 182, 105, 23, 162, 121,
      139, 248, 125, 74, 108, 90, 3, 98, 171, 179,
      104, 89, 55, 29, 17, 194, 82, 219, 150, 76,
      126, 111, 185, 174, 87, 228, 215, 28, 161, 58,
      187, 64, 154, 148, 209, 184, 57, 61, 238, 153,
      59, 127, 14, 43, 235, 149, 1, 12, 130, 216,
      193, 84, 205, 223, 113, 79, 20, 165, 198, 52,
      175, 70, 207, 116, 2, 83, 95, 156, 135, 206,
      118, 214, 217, 37, 109, 241, 191, 73, 136, 114,
      249, 39, 189, 92, 68, 46, 143, 69, 60, 204,
      120, 56, 97, 110, 168, 123, 134, 131, 173, 231,
      27, 88, 227, 8, 213, 49, 208, 44, 141, 107,
      226, 169, 0, 54, 255, 62, 147, 31, 47, 9,
      129, 170, 244, 65, 181, 145, 222, 142, 158, 253,
      78, 195, 188, 77, 112, 225, 34, 133, 203, 5,
      152, 251, 230, 80, 146, 10, 41, 160, 128, 250,
      234, 106, 19, 176, 7, 33, 172, 218, 192, 11,
      229, 72, 212, 178, 91, 30, 132, 240, 144, 6,
      24, 117, 102, 122, 124, 81, 16, 137, 75, 177,
      15, 232, 202, 236, 210, 246, 51, 13, 197, 53,
      93, 243, 40, 48, 45, 94, 66, 71, 237, 242,
      96, 164, 101, 252, 183, 119, 63, 26, 159, 4,
      221, 50, 151, 32, 35, 166, 167, 115, 67, 224,
      254, 196, 201, 220, 86, 85, 200, 180, 239, 163,
      186, 18, 155, 247, 25, 190, 100, 99, 42, 233,
      36, 103, 199, 211, 138, 157
    )

    /**
     * Built once when the companion initializes; decodeString reads entries from it by index.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Cache of decoded results, with the same size and indexing as encodedStrings, so each entry
     * is decoded at most once.
     */
    private val decodedStrings = arrayOfNulls<String>(17)

    private fun unpackStrings(): Array<String?> {
      val table = arrayOfNulls<String>(17)
      val count = unpackSegment("", 7, 27, table, 0)
      unpackSegment("", 8, 73, table, count)
      return table
    }

    // Each entry is a length character followed by that many masked characters
    private fun unpackSegment(data: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      var count = start
      var pos = -1
      var length = firstLength
      while (true) {
        pos++
        val chars = data.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the segment key combined with one of seven masks cycled
          // by position, so position 7 reuses the mask of position 0.
          chars[j] = (chars[j].code xor (key xor SEGMENT_MASK[j % 7])).toChar()
        }
        // The returned count is the next free slot, which lets the second segment in unpackStrings
        // continue filling the table after the first.
        table[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) return count
        length = data[pos].code
      }
    }

    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of the combined value form the table index.
      val index = (selector xor salt xor 0xffffce5e.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first encoded character selects the shift that is subtracted from both
      // starting keys.
      val shift = CHAR_KEYS[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Even positions start from the low byte of seed xor salt and odd positions from its second
      // byte. Each is reduced by the shift and wrapped into 0..255, e.g. low byte 10 with shift 30
      // gives -20, then 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each character the key is rotated right by three bits within a byte and XORed
          // with the decoded character, e.g. key 1 rotates to 32. Every output therefore depends
          // on all earlier characters of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  // Assigned by processRequest and shared with the other callbacks. Because it is lateinit, any
  // callback before processRequest would throw, which cancel guards against.
  private lateinit var connection: URLConnection

  @Suppress("POTENTIAL_MEMORY_LEAK", "POTENTIAL_MEMORY_LEAK_ON_THREAD_LOCAL")
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      connection = URL(request.url).openConnection()

      val headers = HashMap<String, String>()
      request.getHeaderMap(headers)
      for ((key, value) in headers) {
        connection.setRequestProperty(key, value)
      }

      val httpConnection = connection as? HttpURLConnection
      if (httpConnection != null) {
        // Redirects are not followed here, so the redirect status and headers go back to CEF
        // unchanged.
        httpConnection.instanceFollowRedirects = false
        httpConnection.requestMethod = request.method

        val data = request.postData.asByteArray()
        if (data != null) {
          // doOutput must be set before outputStream is requested; the body is written only when
          // the request carries post data.
          httpConnection.doOutput = true
          httpConnection.outputStream.buffered().use {
            it.write(data)
          }
        }
      }
    } catch (e: IOException) {
      // A failure to open or send makes CEF treat the request as not handled; the message includes
      // the URL.
      LOG.debug(decodeString(-49846201, 49849247, 49849887) + request.url, e)
      return false
    }

    // Signals CEF that the response headers can now be requested.
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    for ((key, value) in connection.headerFields) {
      // HttpURLConnection reports the status line under a null key, so it is skipped; repeated
      // headers are joined with ", ".
      if (key != null) {
        response.setHeaderByName(key, value.joinToString(), true)
      }
    }
    // Non-HTTP connections such as file: URLs have no status code, so 200 is reported; an HTTP
    // read failure reports -1.
    val status = if (connection is HttpURLConnection) {
      try {
        (connection as HttpURLConnection).responseCode
      } catch (e: IOException) {
        LOG.debug(decodeString(-1415986103, 1415983381, 1415973404), e)
        -1
      }
    } else {
      200
    }

    response.status = status

    val contentType = connection.contentType
    if (contentType != null) {
      // Parameters after ';' are dropped, e.g. "text/html; charset=UTF-8" becomes "text/html".
      val idx = contentType.indexOf(';')
      response.mimeType = if (idx == -1) {
        contentType
      } else {
        contentType.substring(0, idx)
      }
    } else {
      response.mimeType = null
    }
    // contentLength is -1 when the server gives no length.
    responseLength.set(connection.contentLength)
  }

  @Suppress("POTENTIAL_MEMORY_LEAK", "POTENTIAL_MEMORY_LEAK_ON_THREAD_LOCAL")
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val read = try {
      // Reads at most bytesToRead bytes into the start of dataOut.
      connection.getInputStream().read(dataOut, 0, bytesToRead)
    } catch (e: IOException) {
      LOG.debug(decodeString(-383475520, -383483582, 383479438), e)
      -1
    }
    // Zero bytes, end of stream (-1) and a read error all return false, which ends the response
    // for CEF.
    if (read > 0) {
      bytesRead.set(read)
      return true
    } else {
      return false
    }
  }

  override fun cancel() {
    // Cancel can arrive before processRequest has assigned the connection.
    if (this::connection.isInitialized.not()) return

    try {
      // Close errors are ignored because the request is being abandoned.
      connection.getInputStream().close()
    } catch (ignore: IOException) {
      // skip
    }
  }
}
