/*
 * Sends connection-lifecycle, client-request, message, session-renewal and one-time-token
 * authentication calls to a remote server over HTTP. Each call builds a request object and passes
 * its base URL, path, method, content type, headers and body to the inherited readWithSerializer,
 * together with a JSON decoder and the expected response class. Connect and disconnect first try a
 * token-carrying request and, on an IOException, retry with a transport-only request. Every call
 * except authenticate turns an HTTP 404 into EndpointNotFoundException, depending on gateway or
 * direct mode. Precondition and log messages come from a companion string table that is unpacked
 * once and decoded lazily per slot.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.service.connection.requests.AuthenticateRequest
import com.intellij.cwm.service.connection.requests.ConnectRequest
import com.intellij.cwm.service.connection.requests.DisconnectRequest
import com.intellij.cwm.service.connection.requests.RenewSessionRequest
import com.intellij.cwm.service.connection.requests.Request
import com.intellij.cwm.service.connection.requests.SendClientRequest
import com.intellij.cwm.service.connection.requests.SendMessageRequest
import com.intellij.cwm.service.connection.requests.TransportConnectRequest
import com.intellij.cwm.service.connection.requests.TransportDisconnectRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.AuthenticationResult
import com.jetbrains.codeWithMe.model.ClientMessage
import com.jetbrains.codeWithMe.model.ClientMoniker
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ClientResponse
import com.jetbrains.codeWithMe.model.ConnectionDetails
import com.jetbrains.codeWithMe.model.ConnectionDetailsWithTime
import com.jetbrains.codeWithMe.model.DisconnectDetails
import com.jetbrains.codeWithMe.model.JsonSupport
import com.jetbrains.codeWithMe.model.MessageResponse
import com.jetbrains.codeWithMe.model.TokenCredentials
import com.jetbrains.codeWithMe.model.Transport
import com.jetbrains.codeWithMe.model.TransportConnection
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

/**
 * The token-bearing calls cast the endpoint to TokenTransport to read the user id and token, while
 * authenticate requires a OneTimeTokenEndpoint instead.
 */
class RemoteClient(private val endpoint: ServerEndpoint): BaseClient(endpoint), RemoteClientApi {
  /**
   * Builds a new URI from endpoint.getUrl() on every call. A malformed URL throws
   * URISyntaxException, which connect and disconnect catch inside their try and only log, while
   * every other call lets it reach the caller.
   */
  @Throws(URISyntaxException::class)
  override fun getUri(): URI = URI(endpoint.getUrl())

  override fun connect(
    transport: Transport,
    connectionClientId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?
  ) {
    // Reads the mode once, so the precondition, the moniker filter and the 404 decision all see
    // the same value.
    val isGateway = isGateway
    // This precondition sits outside the try, so its IllegalArgumentException reaches the caller
    // rather than being logged.
    require(isGateway || (endpoint is TokenTransport)) { decodeString(1157872380 - 15162, 1157872380 - 36301, 24750738690649L.toInt()) }
    try {
      // In gateway mode takeIf drops the client moniker, while a non-null user subject is always
      // wrapped. For example, gateway mode with moniker "a" and subject "b" sends null and
      // ClientMoniker("b").
      val request = ConnectRequest(
        getUri(),
        ConnectionDetails(
          (endpoint as TokenTransport).getUserId(),
          (endpoint as TokenTransport).getToken(),
          transport,
          connectionClientId,
          connectedClientMoniker?.takeIf { !isGateway }?.let(::ClientMoniker),
          connectedUserSubject?.let(::ClientMoniker)
        )
      )
      // The inner try only remaps HTTP errors, and the outer catches decide between the fallback
      // and logging. The decoded EmptyResponse is discarded, so success is shown only by not
      // throwing.
      try {
        readWithSerializer(
          request.getServer().getBaseUrl(),
          request.getPath(),
          request.getMethod(),
          request.getContentType(),
          request.getHeaders(),
          JsonSupport.getMapper()::decode,
          EmptyResponse::class,
          request.getBody()
        ).first
      }
      catch (responseException: ErrorHttpResponseException) {
        // Outside gateway mode a 404 becomes EndpointNotFoundException with the original as cause.
        // Any other status, or a 404 in gateway mode, is rethrown unchanged.
        if (!isGateway && responseException.responseCode == 404) {
          throw EndpointNotFoundException(responseException.presentableMessage, responseException)
        }
        else {
          throw responseException
        }
      }
    }
    catch (e: IOException) {
      // An IOException from the first attempt is logged at info level and answered with a request
      // that carries only the transport and client id, without credentials or monikers. Exceptions
      // from this fallback leave the method, because a catch clause does not guard code inside a
      // sibling catch.
      LOG.info(decodeString(1157872380 - 15159, 1157872380 - 38766, 24750738690649L.toInt()), e)
      val request = TransportConnectRequest(getUri(), TransportConnection(transport, connectionClientId))
      readWithSerializer(
        request.getServer().getBaseUrl(),
        request.getPath(),
        request.getMethod(),
        request.getContentType(),
        request.getHeaders(),
        JsonSupport.getMapper()::decode,
        EmptyResponse::class,
        request.getBody()
      )
    }
    catch (e: Throwable) {
      // Any Throwable not matched above, such as a URISyntaxException from getUri(), is logged as
      // a warning and swallowed, so connect returns normally.
      LOG.warn(decodeString(1157872380 - 15160, 1157872380 - 30581, 24750738690649L.toInt()), e)
    }
  }

  override fun disconnect(
    transport: Transport,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?
  ) {
    // Follows the same order as connect: one read of the mode, a precondition outside the try,
    // then a token-carrying attempt.
    val isGateway = isGateway
    require(isGateway || endpoint is TokenTransport) { decodeString(1894354710 - 1954, 1894354710 + 20605, 91592578181861L.toInt()) }
    try {
      // Adds the connection time and reason to the credentials. As in connect, the moniker is
      // dropped in gateway mode.
      val request = DisconnectRequest(
        getUri(),
        ConnectionDetailsWithTime(
          (endpoint as TokenTransport).getUserId(),
          (endpoint as TokenTransport).getToken(),
          transport,
          connectionTimeMs,
          disconnectReason,
          connectionClientId,
          disconnectedClientMoniker?.takeIf { !isGateway }?.let(::ClientMoniker),
          disconnectedUserSubject?.let(::ClientMoniker)
        )
      )
      try {
        readWithSerializer(
          request.getServer().getBaseUrl(),
          request.getPath(),
          request.getMethod(),
          request.getContentType(),
          request.getHeaders(),
          JsonSupport.getMapper()::decode,
          EmptyResponse::class,
          request.getBody()
        ).first
      }
      catch (responseException: ErrorHttpResponseException) {
        if (!isGateway && responseException.responseCode == 404) {
          throw EndpointNotFoundException(responseException.presentableMessage, responseException)
        }
        else {
          throw responseException
        }
      }
    }
    catch (e: IOException) {
      // The fallback keeps the time, reason and client id but sends no credentials, and any
      // failure it raises propagates.
      LOG.info(decodeString(1894354710 - 1951, 1894354710 + 17858, 91592578181861L.toInt()), e)
      val request = TransportDisconnectRequest(
        getUri(),
        DisconnectDetails(transport, connectionTimeMs, disconnectReason, connectionClientId)
      )
      readWithSerializer(
        request.getServer().getBaseUrl(),
        request.getPath(),
        request.getMethod(),
        request.getContentType(),
        request.getHeaders(),
        JsonSupport.getMapper()::decode,
        EmptyResponse::class,
        request.getBody()
      )
    }
    catch (e: Throwable) {
      // Swallows the remaining failures, so disconnect does not throw once its precondition
      // passes.
      LOG.warn(decodeString(1894354710 - 1952, 1894354710 + 22213, 91592578181861L.toInt()), e)
    }
  }

  override fun sendRequest(request: ClientRequest): ClientResponse {
    // Here the 404 remapping depends on direct mode, not gateway mode.
    val isDirect = isDirect
    // Built before the try, so a URISyntaxException from getUri() reaches the caller untouched.
    val httpRequest = SendClientRequest(getUri(), request)
    try {
      // Returns the first element of the pair produced by readWithSerializer, decoded as
      // ClientResponse.
      return readWithSerializer(
        httpRequest.getServer().getBaseUrl(),
        httpRequest.getPath(),
        httpRequest.getMethod(),
        httpRequest.getContentType(),
        httpRequest.getHeaders(),
        JsonSupport.getMapper()::decode,
        ClientResponse::class,
        httpRequest.getBody()
      ).first
    }
    catch (responseException: ErrorHttpResponseException) {
      if (isDirect && responseException.responseCode == 404) {
        throw EndpointNotFoundException(responseException.presentableMessage, responseException)
      }
      else {
        throw responseException
      }
    }
  }

  override fun sendMessage(request: ClientMessage): MessageResponse {
    // Uses the same flow as sendRequest but decodes a MessageResponse.
    val isDirect = isDirect
    val httpRequest = SendMessageRequest(getUri(), request)
    try {
      return readWithSerializer(
        httpRequest.getServer().getBaseUrl(),
        httpRequest.getPath(),
        httpRequest.getMethod(),
        httpRequest.getContentType(),
        httpRequest.getHeaders(),
        JsonSupport.getMapper()::decode,
        MessageResponse::class,
        httpRequest.getBody()
      ).first
    }
    catch (responseException: ErrorHttpResponseException) {
      if (isDirect && responseException.responseCode == 404) {
        throw EndpointNotFoundException(responseException.presentableMessage, responseException)
      }
      else {
        throw responseException
      }
    }
  }

  override fun renewSession() {
    val isDirect = isDirect
    // Demands a TokenTransport only in direct mode.
    require(!isDirect || endpoint is TokenTransport) { decodeString(840945120 + 4116, 840945120 - 18637, 100694667325541L.toInt()) }
    // Credentials are read from the endpoint on each renewal, and the empty response is discarded.
    val request = RenewSessionRequest(getUri(), TokenCredentials((endpoint as TokenTransport).getUserId(), (endpoint as TokenTransport).getToken()))
    try {
      readWithSerializer(
        request.getServer().getBaseUrl(),
        request.getPath(),
        request.getMethod(),
        request.getContentType(),
        request.getHeaders(),
        JsonSupport.getMapper()::decode,
        EmptyResponse::class,
        request.getBody()
      ).first
    }
    catch (responseException: ErrorHttpResponseException) {
      if (isDirect && responseException.responseCode == 404) {
        throw EndpointNotFoundException(responseException.presentableMessage, responseException)
      }
      else {
        throw responseException
      }
    }
  }

  override fun authenticate(oneTimeToken: String): AuthenticationResult {
    val isGateway = isGateway
    // Both conditions must hold, so a gateway-mode client fails here even with a
    // OneTimeTokenEndpoint.
    require(!isGateway && endpoint is OneTimeTokenEndpoint) {
      decodeString(-945276840 - 60072, 945407910 - 51945, 98372876296231L.toInt())
    }

    val httpRequest = AuthenticateRequest(getUri(), oneTimeToken)
    // There is no catch, so every HTTP or IO error, including a 404, propagates as thrown.
    return readWithSerializer(
      httpRequest.getServer().getBaseUrl(),
      httpRequest.getPath(),
      httpRequest.getMethod(),
      httpRequest.getContentType(),
      httpRequest.getHeaders(),
      JsonSupport.getMapper()::decode,
      AuthenticationResult::class,
      httpRequest.getBody()
    ).first
  }

  /**
   * The reified type parameter lets TResp::class be passed as the response class at each inlined
   * call site. The 404 remapping follows gateway mode, as in connect.
   */
  private inline fun <reified TResp : Any> execute(request: Request): TResp {
    val isGateway = isGateway
    try {
      return readWithSerializer(
        request.getServer().getBaseUrl(),
        request.getPath(),
        request.getMethod(),
        request.getContentType(),
        request.getHeaders(),
        JsonSupport.getMapper()::decode,
        TResp::class,
        request.getBody()
      ).first
    }
    catch (responseException: ErrorHttpResponseException) {
      if (!isGateway && responseException.responseCode == 404) {
        throw EndpointNotFoundException(responseException.presentableMessage, responseException)
      }
      else {
        throw responseException
      }
    }
  }

  private companion object {
    /**
     * Seven masks, cycled by the character index within each chunk during unpacking.
     */
    private val STRING_MASKS = intArrayOf(117, 119, 112, 7, 91, 103, 119)

    /**
     * Holds 256 entries, indexed by the low byte of an encoded string's first character to give
     * the shift taken from both starting keys.
     */
    private val KEY_TABLE = intArrayOf(
      249, 158, 127, 144, 10, 170, 195, 82, 143, 126,
      227, 240, 157, 60, 59, 7, 85, 172, 96, 107,
      74, 188, 117, 252, 140, 73, 112, 130, 111, 78,
      75, 80, 233, 179, 166, 110, 220, 64, 109, 129,
      128, 14, 139, 50, 86, 202, 97, 31, 1, 193,
      9, 91, 155, 201, 81, 123, 108, 94, 99, 26,
      56, 47, 208, 217, 216, 189, 57, 211, 153, 226,
      41, 175, 101, 20, 178, 198, 176, 46, 114, 49,
      21, 100, 205, 25, 197, 190, 92, 154, 40, 239,
      148, 84, 58, 173, 182, 147, 88, 32, 223, 52,
      132, 231, 43, 42, 200, 213, 8, 187, 76, 255,
      219, 254, 229, 228, 79, 0, 66, 44, 89, 168,
      191, 5, 4, 55, 135, 150, 121, 19, 16, 180,
      53, 67, 37, 22, 120, 95, 224, 36, 149, 169,
      138, 11, 181, 177, 131, 68, 29, 30, 15, 214,
      61, 71, 165, 45, 247, 65, 102, 253, 171, 27,
      3, 48, 242, 119, 209, 156, 192, 38, 203, 113,
      118, 250, 145, 196, 28, 137, 194, 18, 184, 245,
      62, 161, 183, 235, 237, 162, 241, 225, 90, 63,
      124, 33, 212, 70, 35, 152, 93, 13, 206, 210,
      2, 146, 116, 238, 160, 232, 133, 185, 215, 221,
      83, 244, 207, 230, 12, 251, 115, 87, 103, 134,
      54, 106, 125, 6, 142, 72, 104, 186, 122, 39,
      234, 163, 141, 164, 69, 24, 236, 204, 23, 174,
      243, 136, 159, 218, 167, 199, 34, 248, 51, 222,
      246, 77, 151, 17, 105, 98
    )

    /**
     * Each slot is filled once during unpacking, and decodedStrings caches the decoded text at the
     * same slot.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Unpacks the length-prefixed string table from two encoded blocks.
    init {
      // Both blocks share these 17 slots. Because count keeps running across blocks, more than 17
      // chunks in total would overflow the array.
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var source = ""
      var length = source.length
      // The first chunk length is fixed here (13), and each later length is read from the source.
      var chunkLength = '\r'.code
      // Starts at -1 because every pass increments before reading, which also skips the length
      // character between chunks. For example, the first chunk covers 0 to 12, position becomes
      // 13, source[13] gives the next length, and the increment moves to 14.
      var position = -1
      var key = 60
      var lastBlock = false
      while (true) {
        position++
        val chars = source.substring(position, position + chunkLength).toCharArray()
        var index = 0
        // The body runs before the check, so a chunk length of zero would index an empty array.
        do {
          // The mask cycle restarts at index 0 for every chunk.
          chars[index] = (chars[index].code xor (key xor STRING_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // If input remains, the next length is read and the loop continues. Otherwise the code
        // switches to the second block or stops.
        if (position < length) {
          chunkLength = source[position].code
          continue
        }
        if (lastBlock) {
          break
        }
        // The second block resets the source and position, starts with length 54 and key 113, and
        // lastBlock ends the loop after it.
        source = ""
        length = source.length
        chunkLength = '6'.code
        position = -1
        key = 113
        lastBlock = true
      }
      encodedStrings = strings
      // All entries start null and are filled on demand by decodeString.
      decodedStrings = arrayOfNulls(17)
    }

    // Decodes an entry of the string table once and caches the result.
    private fun decodeString(index: Int, seed: Int, salt: Int): String {
      // Keeps the low 16 bits of the combined value, which must fall within 0 to 16 or the array
      // access throws.
      val slot = (index xor salt xor 0xffffad98.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor salt
        // Subtracts the shift and wraps into 0 to 255. For example, a low byte of 10 with a shift
        // of 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd key uses the second byte of the mixed value, wrapped the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and mixes in the character just decoded, so key 11
            // rotates to 97 before the XOR. Since each key depends on earlier output of the same
            // parity, characters must be decoded in order from the start.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Later calls return this interned string without decoding again, and the !! below relies
        // on this assignment.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
