/*
 * Declares the serializable JSON messages exchanged with the lobby and a shared mapper that
 * encodes and decodes them by class. Request objects encode their payloads through this mapper.
 */
package com.jetbrains.codeWithMe.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.KClass

@Serializable
enum class Transport { DIRECT, RELAY, P2P }

@Serializable
data class ClientMoniker(val value: String)

@Serializable
data class TokenCredentials(val userId: String, val token: String)

@Serializable
data class ConnectionDetails(
  val userId: String,
  val token: String,
  val transport: Transport,
  val connectionClientId: String,
  val connectedClientMoniker: ClientMoniker?,
  val connectedUserSubject: ClientMoniker?
)

@Serializable
data class ConnectionDetailsWithTime(
  val userId: String,
  val token: String,
  val transport: Transport,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
  val disconnectedClientMoniker: ClientMoniker?,
  val disconnectedUserSubject: ClientMoniker?
)

@Serializable
data class DisconnectDetails(val transport: Transport, val connectionTimeMs: Long, val disconnectReason: String, val connectionClientId: String)

@Serializable
data class TransportConnection(val transport: Transport, val connectionClientId: String)

@Serializable
data class ClientRequest(val type: String, val payload: String)

@Serializable
data class ClientResponse(val payload: String)

@Serializable
data class ClientMessage(val type: String, val payload: String)

@Serializable
data class MessageResponse(val delivered: Boolean)

@Serializable
data class AuthenticationResult(val userId: String, val token: String)

object JsonSupport {
  class Mapper(private val json: Json) {
    @OptIn(InternalSerializationApi::class)
    fun <T : Any> decode(text: String, type: KClass<T>): T = json.decodeFromString(type.serializer(), text)

    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    fun encode(value: Any): String = json.encodeToString((value::class as KClass<Any>).serializer(), value)
  }

  /**
   * Unknown fields in incoming JSON are skipped instead of failing the decode, so extra server
   * fields do not break parsing.
   */
  private val mapper = Mapper(Json { ignoreUnknownKeys = true })

  fun getMapper(): Mapper = mapper
}
