package com.intellij.cwm.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.AuthenticationResult
import com.jetbrains.codeWithMe.model.ClientMessage
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ClientResponse
import com.jetbrains.codeWithMe.model.MessageResponse
import com.jetbrains.codeWithMe.model.Transport
import kotlinx.serialization.Serializable
import java.io.IOException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlin.reflect.KClass

/** A server end point the client talks to. */
interface ServerEndpoint {
  fun getUrl(): String
  /** Whether the end point stands between the client and the host rather than being the host itself. */
  fun isGateway(): Boolean = false
}

/** An end point reached with a user id and a session token. */
interface TokenTransport : ServerEndpoint {
  fun getUserId(): String
  fun getToken(): String
}

/** An end point that authenticates with a one-time token. */
interface OneTimeTokenEndpoint : ServerEndpoint

class EndpointNotFoundException(message: String, cause: Throwable?) : IOException(message, cause)

@Serializable
class EmptyResponse

interface RemoteClientApi {
  fun getUri(): URI
  fun connect(transport: Transport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)
  fun disconnect(transport: Transport, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                 disconnectedClientMoniker: String?, disconnectedUserSubject: String?)
  fun sendRequest(request: ClientRequest): ClientResponse
  fun sendMessage(request: ClientMessage): MessageResponse
  fun renewSession()
  fun authenticate(oneTimeToken: String): AuthenticationResult
}

/** Sends HTTP requests to an end point and reads the JSON answers. */
abstract class BaseClient(private val serverEndpoint: ServerEndpoint) {
  protected val isGateway: Boolean get() = serverEndpoint.isGateway()
  protected val isDirect: Boolean get() = !serverEndpoint.isGateway()

  private val http: HttpClient = HttpClient.newHttpClient()

  /** Sends the request and decodes the answer; returns it with the HTTP status code. */
  protected fun <T : Any> readWithSerializer(
    baseUrl: String, path: String, method: String, contentType: String, headers: Map<String, String>,
    decode: (String, KClass<T>) -> T, type: KClass<T>, body: String?
  ): Pair<T, Int> {
    val builder = HttpRequest.newBuilder(URI(baseUrl + path)).header("Content-Type", contentType)
    headers.forEach { (name, value) -> builder.header(name, value) }
    builder.method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
    val response = http.send(builder.build(), HttpResponse.BodyHandlers.ofString())
    if (response.statusCode() !in 200..299) throw ErrorHttpResponseException(response.statusCode(), response.body())
    return decode(response.body().ifEmpty { "{}" }, type) to response.statusCode()
  }

  companion object {
    @JvmStatic
    protected val LOG: Logger = Logger.getInstance(BaseClient::class.java)
  }
}
