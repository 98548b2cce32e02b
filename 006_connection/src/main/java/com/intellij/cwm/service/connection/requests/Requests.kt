/*
 * Describes each lobby HTTP call as a request object that fixes its path and payload. The base
 * class supplies the server base URL, the POST method, the JSON content type, headers and a body
 * encoded through JsonSupport. These getters line up with the parameters of
 * BaseClient.readWithSerializer.
 */
package com.intellij.cwm.service.connection.requests

import com.jetbrains.codeWithMe.model.ClientMessage
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ConnectionDetails
import com.jetbrains.codeWithMe.model.ConnectionDetailsWithTime
import com.jetbrains.codeWithMe.model.DisconnectDetails
import com.jetbrains.codeWithMe.model.JsonSupport
import com.jetbrains.codeWithMe.model.TokenCredentials
import com.jetbrains.codeWithMe.model.TransportConnection
import java.net.URI

class Server(private val uri: URI) {
  fun getBaseUrl(): String = uri.toString().trimEnd('/')
}

abstract class Request(uri: URI, private val path: String, private val payload: Any?) {
  private val server = Server(uri)

  fun getServer(): Server = server
  fun getPath(): String = path
  /**
   * Every request is a POST, authentication included.
   */
  fun getMethod(): String = "POST"
  fun getContentType(): String = "application/json"
  open fun getHeaders(): Map<String, String> = emptyMap()
  /**
   * Encoded anew on each call; a null payload gives a null body, which readWithSerializer sends as
   * no content.
   */
  fun getBody(): String? = payload?.let { JsonSupport.getMapper().encode(it) }
}

class ConnectRequest(uri: URI, details: ConnectionDetails) : Request(uri, "/connect", details)
class DisconnectRequest(uri: URI, details: ConnectionDetailsWithTime) : Request(uri, "/disconnect", details)
class TransportConnectRequest(uri: URI, connection: TransportConnection) : Request(uri, "/transport/connect", connection)
class TransportDisconnectRequest(uri: URI, details: DisconnectDetails) : Request(uri, "/transport/disconnect", details)
class SendClientRequest(uri: URI, request: ClientRequest) : Request(uri, "/request", request)
class SendMessageRequest(uri: URI, message: ClientMessage) : Request(uri, "/message", message)
class RenewSessionRequest(uri: URI, credentials: TokenCredentials) : Request(uri, "/session/renew", credentials)
/**
 * Sends no body; the one-time token travels only in the Authorization bearer header.
 */
class AuthenticateRequest(uri: URI, private val oneTimeToken: String) : Request(uri, "/authenticate", null) {
  override fun getHeaders(): Map<String, String> = mapOf("Authorization" to "Bearer $oneTimeToken")
}
