/*
 * Defines an endpoint where SSH agent clients connect and implements it on a unix domain socket.
 * Callers generate a key, create the endpoint, open it, accept clients in a loop, then close and
 * clean up. Opening replaces any file at the path and limits it to the owner; cleanup deletes the
 * socket file and its generated temp directory.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.PosixFilePermissions
import java.util.UUID

interface SshAgentIpc : Closeable {
  val key: String
  val isOpen: Boolean
  val requesterProcessInfo: SshRequesterProcessInfo

  @Throws(IOException::class)
  fun open()

  /** Waits for the next client; throws a [java.nio.channels.ClosedChannelException] once the endpoint is closed. */
  @Throws(IOException::class)
  fun accept(): Streams

  fun cleanup()

  interface Streams : Closeable {
    val inputStream: InputStream
    val outputStream: OutputStream
  }
}

interface SshAgentIpcFactory {
  fun exists(key: String): Boolean
  fun generateKey(): String
  fun create(key: String): SshAgentIpc
}

/** An agent endpoint on a unix domain socket; [key] is the socket's path (what SSH_AUTH_SOCK is set to). */
open class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  /**
   * Each call makes a new ssh-agent- temp directory and names the socket with the first 8
   * characters of a random UUID.
   */
  override fun generateKey(): String {
    val dir = Files.createTempDirectory("ssh-agent-")
    return dir.resolve("agent.${UUID.randomUUID().toString().take(8)}").toString()
  }

  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)
}

/**
 * The agent endpoint on Windows: Windows 10 and later have unix domain sockets, which the JDK serves, so the same endpoint is used there.
 */
class WindowsNamedPipeSshAgentIpcFactory : UnixDomainSocketAgentIpcFactory()

private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
  private val path = Path.of(key)
  /**
   * Volatile so isOpen and accept on other threads see the channel that open set.
   */
  @Volatile private var server: ServerSocketChannel? = null

  override val isOpen: Boolean get() = server?.isOpen == true
  override val requesterProcessInfo: SshRequesterProcessInfo get() = SshRequesterProcessInfo(null, null)

  override fun open() {
    // A leftover file at the path would make bind fail, so it is removed first.
    Files.deleteIfExists(path)
    val channel = ServerSocketChannel.open(StandardProtocolFamily.UNIX)
    try {
      channel.bind(UnixDomainSocketAddress.of(path))
    } catch (e: Throwable) {
      channel.close()
      throw e
    }
    // A failure to set permissions, as on a file system without POSIX attributes, is ignored.
    runCatching { Files.setPosixFilePermissions(path, PosixFilePermissions.fromString("rw-------")) }
    server = channel
  }

  override fun accept(): SshAgentIpc.Streams {
    // Before open, or after a failed open, this throws ClosedChannelException; after close, the
    // channel's own accept throws a closed-channel exception.
    val channel: SocketChannel = (server ?: throw java.nio.channels.ClosedChannelException()).accept()
    return object : SshAgentIpc.Streams {
      override val inputStream: InputStream = Channels.newInputStream(channel)
      override val outputStream: OutputStream = Channels.newOutputStream(channel)
      // Closing the streams closes the client's channel.
      override fun close() = channel.close()
    }
  }

  override fun close() {
    // server stays set, so isOpen turns false only through the channel's state.
    server?.close()
  }

  override fun cleanup() {
    Files.deleteIfExists(path)
    val parent = path.parent
    // Only a directory named like a generated one is removed, and deleting a non-empty one fails
    // quietly inside runCatching.
    if (parent != null && parent.fileName.toString().startsWith("ssh-agent-")) {
      runCatching { Files.deleteIfExists(parent) }
    }
  }
}
