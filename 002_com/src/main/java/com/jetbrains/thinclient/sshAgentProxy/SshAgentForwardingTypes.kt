/*
 * Defines the choices for SSH agent forwarding and the connection parameters, whose key path can
 * be given or detected in the user's .ssh directory. It also defines a message-bus topic
 * announcing when forwarding is switched on or off.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic
import java.nio.file.Files
import java.nio.file.Path

enum class ForwardingType { LocalAgent, SpecifiedKey }

enum class ProvideAccessType { AllowForThisRequest, AllowForSession }

class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var specifiedKeyPath: String = "",
  var autodetectedKeyPath: String? = detectKeyPath(),
) {
  /**
   * A blank specified path falls back to the detected one, and to an empty string when none was
   * found.
   */
  val resolvedKeyPath: String get() = specifiedKeyPath.ifBlank { autodetectedKeyPath.orEmpty() }

  val filePath: String get() = specifiedKeyPath

  override fun toString(): String = "ConnectionParams($forwardingType, specified=$specifiedKeyPath, autodetected=$autodetectedKeyPath)"

  companion object {
    private val defaultKeyNames = listOf("id_ed25519", "id_ecdsa", "id_rsa")

    fun detectKeyPath(): String? {
      val sshDir = Path.of(System.getProperty("user.home"), ".ssh")
      // Checks the names in list order, so id_ed25519 wins over id_ecdsa and id_rsa when several
      // exist; returns null if none is a regular file.
      return defaultKeyNames.map { sshDir.resolve(it) }.firstOrNull { Files.isRegularFile(it) }?.toString()
    }
  }
}

interface SshAgentForwardingSettingsListener {
  fun forwardingEnabledChanged(enabled: Boolean)

  companion object {
    @JvmField
    val TOPIC: Topic<SshAgentForwardingSettingsListener> = Topic(SshAgentForwardingSettingsListener::class.java)
  }
}
