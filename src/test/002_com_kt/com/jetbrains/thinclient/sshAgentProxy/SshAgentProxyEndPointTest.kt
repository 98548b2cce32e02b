package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import java.io.DataInputStream
import java.math.BigInteger
import java.nio.file.Files
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.EdECPoint
import java.security.spec.EdECPublicKeySpec
import java.security.spec.NamedParameterSpec
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test

/** The end point's connection for a specified key: a private ssh-agent over its local socket, asked through the agent proxy. */
class SshAgentProxyEndPointTest {
  @Test
  fun specifiedKeyIsListedAndSignsOverTheLocalSocket() {
    val dir = MsysSshAgentBinariesLocator.msysSshAgentDirectory
    assumeTrue(Files.exists(dir.resolve("ssh-agent")) && Files.exists(dir.resolve("ssh-add")) && Files.exists(dir.resolve("ssh-keygen")))
    val keyDir = Files.createTempDirectory("agent-test")
    val key = keyDir.resolve("id_ed25519")
    val keygen = ProcessBuilder(dir.resolve("ssh-keygen").toString(), "-q", "-t", "ed25519", "-N", "", "-C", "test-key", "-f", key.toString())
      .redirectErrorStream(true).start()
    assertEquals(0, keygen.waitFor())

    val connector = IsolatedSshAgentConnector.createConnector(IsolatedSshAgentConnector.createIdeaAskPassSupport()) { dir.toFile() }
    connector.clearKeys()
    val connection = SshAgentConnectionOverProxy(AgentProxy(connector))
    assertEquals(0, connection.requestIdentities(RequestIdentitiesArg(null)).size)

    connector.addSshKey(key.toFile())
    val identities = connection.requestIdentities(RequestIdentitiesArg(null))
    assertEquals(listOf("test-key"), identities.map { String(it.comment) })

    val data = "session data to sign".toByteArray()
    val result = connection.sign(SignRequestArg(identities[0].publicKey, data, 0u, null))
    assertInstanceOf(SuccessSignRequestResult::class.java, result)
    val signatureBlob = DataInputStream((result as SuccessSignRequestResult).signature.inputStream())
    assertEquals("ssh-ed25519", String(signatureBlob.readString()))
    val verifier = Signature.getInstance("Ed25519")
    verifier.initVerify(ed25519PublicKey(identities[0].publicKey))
    verifier.update(data)
    assertTrue(verifier.verify(signatureBlob.readString()))

    // a key the agent does not hold is refused
    val unknownKey = identities[0].publicKey.copyOf().also { it[it.size - 1] = (it[it.size - 1] + 1).toByte() }
    assertInstanceOf(FailureSignRequestResult::class.java, connection.sign(SignRequestArg(unknownKey, data, 0u, null)))
  }

  private fun DataInputStream.readString(): ByteArray = ByteArray(readInt()).also { readFully(it) }

  private fun ed25519PublicKey(blob: ByteArray): java.security.PublicKey {
    val input = DataInputStream(blob.inputStream())
    input.readString()
    val raw = input.readString()
    val xOdd = raw[31].toInt() and 0x80 != 0
    val yBytes = raw.reversedArray().also { it[0] = (it[0].toInt() and 0x7f).toByte() }
    val point = EdECPoint(xOdd, BigInteger(1, yBytes))
    return KeyFactory.getInstance("Ed25519").generatePublic(EdECPublicKeySpec(NamedParameterSpec.ED25519, point))
  }
}
