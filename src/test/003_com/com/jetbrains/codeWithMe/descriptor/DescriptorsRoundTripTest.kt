/*
 * Checks that the descriptor types survive a JSON round trip with kotlinx.serialization, and that
 * an unknown kind name is read as Kind.Unknown. Each case encodes a value with its type's
 * serializer, decodes it with the same Json instance and compares the result with equals. Byte
 * arrays are the exception and are compared by content.
 */
package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import java.net.URI

class DescriptorsRoundTripTest {
  /**
   * With ignoreUnknownKeys, decoding skips any field the classes do not declare.
   */
  private val json = Json { ignoreUnknownKeys = true }
  private val build = BuildConfig("1.1", "https://example.invalid/client.tar.gz")

  @Test
  fun connectionDescriptor() {
    val d = ConnectionDescriptor("n", "/p", Kind.Relay, host = "h", from = build, to = build.copy(version = "1.2"),
                                 tags = setOf(Architecture.X64), options = mapOf("a" to "b"))
    assertEquals(d, json.decodeFromString(ConnectionDescriptor.serializer(), json.encodeToString(ConnectionDescriptor.serializer(), d)))
  }

  @Test
  fun unknownKindReadsAsUnknown() {
    val text = json.encodeToString(ConnectionDescriptor.serializer(), ConnectionDescriptor("n", "/p", Kind.Direct, from = build, to = build))
    // Swapping the encoded kind name for one that Kind does not contain checks the fallback to
    // Unknown rather than a decoding error.
    val read = json.decodeFromString(ConnectionDescriptor.serializer(), text.replace("\"Direct\"", "\"Tunnel\""))
    assertEquals(Kind.Unknown, read.type)
  }

  @Test
  @Suppress("DEPRECATION_ERROR")
  fun clientAndDistribution() {
    // Something used in this test is deprecated at error level, and the suppression on the test
    // lets it compile.
    val c = ClientDescriptor("P", "1.1", compatibleClientUrl = "u1", clientUrl = "u1", compatibleJreUrl = null, jreUrl = null,
                             plugins = listOf(build), modules = setOf(Architecture.ARM64))
    assertEquals(c, json.decodeFromString(ClientDescriptor.serializer(), json.encodeToString(ClientDescriptor.serializer(), c)))
    val d = DistributionInfo("P", "1.1", "linux", "u", null, setOf(Architecture.X64), listOf(Endpoint("e", "u2")))
    assertEquals(d, json.decodeFromString(DistributionInfo.serializer(), json.encodeToString(DistributionInfo.serializer(), d)))
  }

  @Test
  fun hostConfigAndInvite() {
    val h = HostConfig("host", hostUri = URI("tcp://127.0.0.1:5990"), joinUri = URI("https://example.invalid/join#x"),
                       permissions = emptySet(), endpoints = listOf(Endpoint("relay", "quic://r")), port = 5990)
    assertEquals(h, json.decodeFromString(HostConfig.serializer(), json.encodeToString(HostConfig.serializer(), h)))
    val i = InviteParams("t", serverName = "s", userName = "u")
    assertEquals(i, json.decodeFromString(InviteParams.serializer(), json.encodeToString(InviteParams.serializer(), i)))
  }

  @Test
  fun binaryPayload() {
    // BinaryPayload goes through PayloadSerializerProvider rather than through its own serializer,
    // and it decodes back as a BinaryPayload.
    val serializer = PayloadSerializerProvider()
    val p = BinaryPayload.create("blob", byteArrayOf(0, 1, -2, 127))
    val read = json.decodeFromString(serializer, json.encodeToString(serializer, p)) as BinaryPayload
    assertEquals("blob", read.name)
    // Arrays compare by identity under equals, so the data is compared element by element.
    assertContentEquals(p.data, read.data)
  }
}
