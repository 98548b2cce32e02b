/*
 * Takes an agent IPC endpoint from UnixDomainSocketAgentIpcFactory through its whole life:
 * generate a key, create and open the endpoint, serve one connection, then close it and clean up.
 * The key doubles as the socket file path. A helper thread accepts one connection and sends back
 * four bytes reversed, while the test connects as a client over a Unix domain socket.
 */
package com.jetbrains.rdserver.sshAgentProxy

import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class UnixDomainSocketAgentIpcTest {
  @Test
  @Timeout(10, unit = TimeUnit.SECONDS)
  fun endpointServesAClientOverALocalSocket() {
    val factory = UnixDomainSocketAgentIpcFactory()
    val key = factory.generateKey()
    val ipc = factory.create(key)
    ipc.open()
    assertTrue(ipc.isOpen)
    assertTrue(factory.exists(key))

    val server = thread {
      ipc.accept().use { streams ->
        val message = streams.inputStream.readNBytes(4)
        streams.outputStream.write(message.reversedArray())
        streams.outputStream.flush()
      }
    }
    SocketChannel.open(StandardProtocolFamily.UNIX).use { client ->
      client.connect(UnixDomainSocketAddress.of(Path.of(key)))
      client.write(ByteBuffer.wrap(byteArrayOf(0, 0, 0, 11)))
      val answer = ByteBuffer.allocate(4)
      // A read may return fewer than four bytes, so it loops until the buffer is full or the peer
      // closes.
      while (answer.hasRemaining()) if (client.read(answer) < 0) break
      assertArrayEquals(byteArrayOf(11, 0, 0, 0), answer.array())
    }
    server.join()

    ipc.close()
    assertFalse(ipc.isOpen)
    ipc.cleanup()
    assertFalse(Files.exists(Path.of(key)))
  }
}
