/*
 * Serializable descriptor types and their custom kotlinx serializers. The data classes use
 * generated serializers, where fields that have defaults may be missing from the input.
 * EnumSerializerBase writes an enum as its name and reads unknown names as a fallback value.
 * UriSerializer maps URIs to strings, and PayloadSerializer writes a BinaryPayload as its name
 * plus Base64 data.
 */
package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import java.net.URI
import java.util.Base64

@Serializable
data class BuildConfig(val version: String, val url: String? = null, val checksum: String? = null)

@Serializable
data class RuntimeInfo(val version: String, val vendor: String? = null)

@Serializable
data class IdeBundle(val name: String, val url: String)

@Serializable
data class Endpoint(val name: String, val url: String)

@Serializable
data class TlsConfig(val certificateHash: String? = null, val trustAll: Boolean = false)

@Serializable
enum class Architecture { X64, ARM64, ALL }

@Serializable(with = KindEnumSerializer::class)
enum class Kind { Direct, Relay, Gateway, Unknown }

@Serializable(with = ProtocolEnumSerializer::class)
enum class Protocol { Tcp, Quic, WebSocket, Unknown }

open class EnumSerializerBase<T : Enum<T>>(private val values: Array<T>, private val fallback: T) : KSerializer<T> {
  /**
   * The serial name is the package plus the fallback's class name, so a Kind fallback gives
   * com.jetbrains.codeWithMe.descriptor.Kind.
   */
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("com.jetbrains.codeWithMe.descriptor." + fallback.javaClass.simpleName, PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(value.name)

  override fun deserialize(decoder: Decoder): T {
    val name = decoder.decodeString()
    // Matching is exact and case-sensitive: with the Kind values and fallback Unknown, "Relay"
    // gives Relay, while "relay" and "Ftp" give Unknown, so no name makes decoding fail.
    return values.firstOrNull { it.name == name } ?: fallback
  }
}

object UriSerializer : KSerializer<URI> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())
  /**
   * A string that is not a valid URI makes the URI constructor throw URISyntaxException.
   */
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}

class PayloadSerializer : KSerializer<BinaryPayload> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.jetbrains.codeWithMe.descriptor.BinaryPayload") {
    element<String>("name")
    element<String>("data")
  }

  override fun serialize(encoder: Encoder, value: BinaryPayload) = encoder.encodeStructure(descriptor) {
    encodeStringElement(descriptor, 0, value.name)
    // Data is written as standard Base64, so bytes 1, 2, 3 become "AQID".
    encodeStringElement(descriptor, 1, Base64.getEncoder().encodeToString(value.data))
  }

  override fun deserialize(decoder: Decoder): BinaryPayload = decoder.decodeStructure(descriptor) {
    var name: String? = null
    var data: ByteArray? = null
    // Fields may arrive in any order; the loop runs until DECODE_DONE and fails on any other
    // index.
    while (true) {
      when (val index = decodeElementIndex(descriptor)) {
        0 -> name = decodeStringElement(descriptor, 0)
        1 -> data = Base64.getDecoder().decode(decodeStringElement(descriptor, 1))
        CompositeDecoder.DECODE_DONE -> break
        else -> error("Unexpected index $index")
      }
    }
    // A missing name or data field fails with IllegalArgumentException naming that field, and
    // invalid Base64 has already thrown the same exception.
    BinaryPayload.create(requireNotNull(name) { "name" }, requireNotNull(data) { "data" })
  }
}
