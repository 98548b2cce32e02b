package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic
import java.nio.file.Files
import java.nio.file.Path

/** Where the keys of a forwarded ssh agent request come from. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** How long the user's answer to an ssh agent request holds. */
enum class ProvideAccessType { AllowForThisRequest, AllowForSession }

/** The user's choice of agent or key for ssh agent forwarding. */
class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var specifiedKeyPath: String = "",
  var autodetectedKeyPath: String? = detectKeyPath(),
) {
  /** The key file to use: the one the user named, else the one found in ~/.ssh. */
  val resolvedKeyPath: String get() = specifiedKeyPath.ifBlank { autodetectedKeyPath.orEmpty() }

  val filePath: String get() = specifiedKeyPath

  override fun toString(): String = "ConnectionParams($forwardingType, specified=$specifiedKeyPath, autodetected=$autodetectedKeyPath)"

  companion object {
    private val defaultKeyNames = listOf("id_ed25519", "id_ecdsa", "id_rsa")

    fun detectKeyPath(): String? {
      val sshDir = Path.of(System.getProperty("user.home"), ".ssh")
      return defaultKeyNames.map { sshDir.resolve(it) }.firstOrNull { Files.isRegularFile(it) }?.toString()
    }
  }
}

/** Told when ssh agent forwarding is switched on or off. */
interface SshAgentForwardingSettingsListener {
  fun forwardingEnabledChanged(enabled: Boolean)

  companion object {
    @JvmField
    val TOPIC: Topic<SshAgentForwardingSettingsListener> = Topic(SshAgentForwardingSettingsListener::class.java)
  }
}
