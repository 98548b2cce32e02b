/*
 * Application service that starts unattended mode once. It binds a server socket on the first free
 * candidate port and creates a random join token. Both are kept as connection details, from which
 * the direct join link is built. Later calls return the stored details. It also opens projects by
 * path and reads a project-trust flag from the environment.
 */
package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.jetbrains.rdserver.ports.PortSpec
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.file.Path
import java.security.SecureRandom
import java.util.Base64

data class UnattendedConnectionDetails(val address: Pair<InetAddress, Int>, val joinToken: String)

class UnattendedModeManagerImpl {
  @Volatile
  var isUnattendedMode: Boolean = false

  @Volatile
  private var connectionDetails: UnattendedConnectionDetails? = null

  @Synchronized
  fun initUnattendedMode(address: InetAddress?, port: PortSpec): UnattendedConnectionDetails {
    // Together with @Synchronized, this makes the first successful call win; arguments of later
    // calls are ignored.
    connectionDetails?.let { return it }
    // A null address means the loopback address.
    val host = address ?: InetAddress.getLoopbackAddress()
    var lastError: IOException? = null
    for (candidate in port.candidates) {
      val channel = ServerSocketChannel.open()
      try {
        // If a bind fails, for example because the port is taken, the channel is closed and the
        // next candidate is tried.
        channel.bind(InetSocketAddress(host, candidate))
      }
      catch (e: IOException) {
        channel.close()
        lastError = e
        continue
      }
      // Reads back the bound port, which differs from the candidate when a candidate of 0 lets the
      // system choose.
      val boundPort = (channel.localAddress as InetSocketAddress).port
      // The 24 random bytes become a 32-character URL-safe Base64 token without padding.
      val token = ByteArray(24).also { SecureRandom().nextBytes(it) }
      val details = UnattendedConnectionDetails(host to boundPort, Base64.getUrlEncoder().withoutPadding().encodeToString(token))
      connectionDetails = details
      isUnattendedMode = true
      logger.info("Unattended host listens on ${host.hostAddress}:$boundPort")
      return details
    }
    // Only the last bind failure is kept as the cause; an empty candidate list throws with a null
    // cause.
    throw IOException("No free port among ${port.candidates}", lastError)
  }

  fun remoteDevDirectLink(): String? {
    val details = connectionDetails ?: return null
    return "tcp://${details.address.first.hostAddress}:${details.address.second}#jt=${details.joinToken}"
  }

  fun openProject(projectPath: String): Project {
    return ProjectManager.getInstance().loadAndOpenProject(Path.of(projectPath))
           ?: throw IllegalStateException("Project could not be opened: $projectPath")
  }

  companion object {
    private val logger = Logger.getInstance(UnattendedModeManagerImpl::class.java)

    @JvmField
    val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String?> = Key.create("UNATTENDED_HOST_PROJECT_LINK")

    @JvmStatic
    val shouldTrustAllProjects: Boolean
      get() = toBooleanWithNumerics(System.getenv("REMOTE_DEV_TRUST_PROJECTS")) ?: false

    @JvmStatic
    fun getInstance(): UnattendedModeManagerImpl = service()

    @JvmStatic
    fun toBooleanWithNumerics(value: String?): Boolean? {
      return when (value?.trim()?.lowercase()) {
        "true", "1" -> true
        "false", "0" -> false
        else -> null
      }
    }
  }
}
