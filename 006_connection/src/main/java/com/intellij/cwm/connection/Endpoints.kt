/*
 * Defines the server endpoint contracts, the remote client API that talks to the lobby, and a base
 * HTTP client for it. BaseClient joins a base URL and path into a request, sends it synchronously
 * with java.net.http, and decodes the body with a decoder the caller passes in. Gateway or direct
 * mode is read from the endpoint on every access, so it follows the endpoint's current answer.
 */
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

interface ServerEndpoint {
  fun getUrl(): String
  /**
   * Endpoints count as direct unless they override this.
   */
  fun isGateway(): Boolean = false
}

interface TokenTransport : ServerEndpoint {
  fun getUserId(): String
  fun getToken(): String
}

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

abstract class BaseClient(private val serverEndpoint: ServerEndpoint) {
  protected val isGateway: Boolean get() = serverEndpoint.isGateway()
  protected val isDirect: Boolean get() = !serverEndpoint.isGateway()

  /**
   * One client per BaseClient instance, reused for all its requests; it has the default settings,
   * so redirects are not followed.
   */
  private val http: HttpClient = HttpClient.newHttpClient()

  protected fun <T : Any> readWithSerializer(
    baseUrl: String, path: String, method: String, contentType: String, headers: Map<String, String>,
    decode: (String, KClass<T>) -> T, type: KClass<T>, body: String?
  ): Pair<T, Int> {
    val builder = HttpRequest.newBuilder(URI(baseUrl + path)).header("Content-Type", contentType)
    headers.forEach { (name, value) -> builder.header(name, value) }
    // A null body sends no content rather than an empty string.
    builder.method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
    // Blocks the calling thread until the reply arrives; network failures surface as IOException.
    val response = http.send(builder.build(), HttpResponse.BodyHandlers.ofString())
    // Any status outside 200..299 throws with the status and raw body, including a 302 redirect
    // since the client does not follow it.
    if (response.statusCode() !in 200..299) throw ErrorHttpResponseException(response.statusCode(), response.body())
    // An empty body, e.g. from a 204, is decoded as {} so types without required fields still
    // parse; the status code is returned next to the value.
    return decode(response.body().ifEmpty { "{}" }, type) to response.statusCode()
  }

  companion object {
    @JvmStatic
    protected val LOG: Logger = Logger.getInstance(BaseClient::class.java)
  }
}
