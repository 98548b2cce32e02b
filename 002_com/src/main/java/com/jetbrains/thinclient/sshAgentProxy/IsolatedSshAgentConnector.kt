/*
 * Runs a private ssh-agent and answers the jsch agent-proxy library's queries by talking to it
 * over a Unix domain socket. The agent starts on first use and is reused while its process lives.
 * query sends a request buffer and reads the reply into that same buffer. ssh-add is pointed at
 * the same socket to clear or add keys.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.util.SystemInfoRt
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

internal class IsolatedSshAgentConnector private constructor(
  private val askPassEnvironment: Map<String, String>,
  private val agentDirectory: () -> File,
) : Connector {
  private var agentProcess: Process? = null
  private var socket: Path? = null

  override fun getName(): String = "isolated-ssh-agent"

  override fun isAvailable(): Boolean = true

  override fun query(buffer: Buffer) {
    try {
      SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
        channel.connect(UnixDomainSocketAddress.of(agentSocket()))
        channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
        // The reply goes into the start of the same byte array. The first rewind lets the 4-byte
        // length be read from offset 0, and the second makes the body, which overwrites the
        // length, readable from offset 0.
        buffer.rewind()
        readFully(channel, buffer.buffer, 4)
        val length = buffer.int
        buffer.rewind()
        buffer.checkFreeSize(length)
        readFully(channel, buffer.buffer, length)
      }
    }
    catch (e: Exception) {
      // Any failure, including a failed agent start, reaches the caller as AgentProxyException
      // carrying only the message text.
      throw AgentProxyException(e.toString())
    }
  }

  fun clearKeys() = sshAdd("-D")

  fun addSshKey(keyFile: File) = sshAdd(keyFile.absolutePath)

  private fun sshAdd(vararg args: String) {
    // Output includes stderr and is read to its end before waiting. If the process does not exit
    // within 30 seconds after that, or exits non-zero, the call throws with the output in the
    // message.
    val builder = ProcessBuilder(listOf(tool("ssh-add")) + args).redirectErrorStream(true)
    builder.environment().putAll(askPassEnvironment)
    builder.environment()["SSH_AUTH_SOCK"] = agentSocket().toString()
    val process = builder.start()
    val output = process.inputStream.bufferedReader().readText()
    if (!process.waitFor(30, TimeUnit.SECONDS) || process.exitValue() != 0) throw IllegalStateException("ssh-add ${args.joinToString(" ")} failed: $output")
  }

  @Synchronized
  private fun agentSocket(): Path {
    // The socket is reused only while the agent process is alive; otherwise a new agent is started
    // at a new path.
    socket?.takeIf { agentProcess?.isAlive == true }?.let { return it }
    val path = Files.createTempDirectory("isolated-ssh-agent").resolve("agent.sock")
    // -D keeps ssh-agent in the foreground, so this Process is the agent itself, and -a binds it
    // to the chosen path. The shutdown hook destroys it on JVM exit.
    val process = ProcessBuilder(tool("ssh-agent"), "-D", "-a", path.toString()).redirectErrorStream(true).start()
    Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    val deadline = System.currentTimeMillis() + 10_000
    // Polls every 20 ms until the socket file exists, failing if the agent exits first or 10
    // seconds pass.
    while (!Files.exists(path)) {
      if (!process.isAlive || System.currentTimeMillis() > deadline) throw IllegalStateException("ssh-agent did not start")
      Thread.sleep(20)
    }
    agentProcess = process
    socket = path
    return path
  }

  private fun tool(name: String): String {
    // A tool missing from the directory falls back to its bare name, left for the OS to resolve.
    val file = File(agentDirectory(), if (SystemInfoRt.isWindows) "$name.exe" else name)
    return if (file.exists()) file.path else name
  }

  private fun readFully(channel: SocketChannel, target: ByteArray, length: Int) {
    val byteBuffer = ByteBuffer.wrap(target, 0, length)
    while (byteBuffer.hasRemaining()) {
      if (channel.read(byteBuffer) < 0) throw java.io.EOFException("ssh-agent closed the connection")
    }
  }

  companion object {
    fun createConnector(askPassEnvironment: Map<String, String>, agentDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPassEnvironment, agentDirectory)

    /** Keys are added without a passphrase prompt: ssh-add is told never to ask. */
    fun createIdeaAskPassSupport(): Map<String, String> = mapOf("SSH_ASKPASS_REQUIRE" to "never")
  }
}

internal object MsysSshAgentBinariesLocator {
  /**
   * Takes the first PATH entry that contains an ssh-agent binary, otherwise a fixed default
   * directory for the OS, and recomputes this on every read.
   */
  val msysSshAgentDirectory: Path
    get() = System.getenv("PATH").orEmpty().split(File.pathSeparator).map { Path.of(it) }
              .firstOrNull { Files.exists(it.resolve(if (SystemInfoRt.isWindows) "ssh-agent.exe" else "ssh-agent")) }
            ?: Path.of(if (SystemInfoRt.isWindows) "C:\\Program Files\\Git\\usr\\bin" else "/usr/bin")
}
