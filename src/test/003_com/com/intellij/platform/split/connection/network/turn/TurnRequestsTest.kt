/*
 * Tests a TURN client against a loopback TURN peer over real UDP sockets on the loopback address.
 * It covers allocation with a nonce challenge, permissions, channel binding, refresh and the error
 * paths. LoopbackSocket adapts a DatagramSocket to IDatagramSocketWrapper and hands each received
 * packet to the handler registered for its sender, and TurnClient talks through a TurnSocket
 * layered on top of it. After each test, terminating the shared LifetimeDefinition closes the
 * client sockets, and the peers are closed as well.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import loopback.turn.LoopbackTurnPeer
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.milliseconds

/**
 * Binds a DatagramSocket to an ephemeral loopback port and starts a daemon reader thread that
 * routes packets by sender address to the handlers added through adviseOnSpecificAddressPackets.
 */
private class LoopbackSocket(lifetime: Lifetime) : IDatagramSocketWrapper {
  private val socket = DatagramSocket(0, InetAddress.getLoopbackAddress())
  private val handlers = ConcurrentHashMap<InetSocketAddress, (ByteArray) -> Unit>()

  init {
    thread(isDaemon = true) {
      while (true) {
        // Each packet gets a fresh 2048-byte buffer, so a longer datagram is cut to 2048 bytes;
        // the data is copied to its received length before the handler sees it.
        val packet = DatagramPacket(ByteArray(2048), 2048)
        // Closing the socket on termination makes receive throw, which ends the loop and the
        // thread.
        try { socket.receive(packet) } catch (e: IOException) { break }
        // Packets from a sender with no registered handler are dropped.
        handlers[InetSocketAddress(packet.address, packet.port)]?.invoke(packet.data.copyOf(packet.length))
      }
    }
    lifetime.onTermination { socket.close() }
  }

  override val localAddress get() = socket.localSocketAddress as InetSocketAddress
  override fun send(bytes: ByteArray, address: InetSocketAddress) = socket.send(DatagramPacket(bytes, bytes.size, address))
  /**
   * A later handler for the same address replaces the earlier one.
   */
  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    handlers[address] = handler
  }
  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) = Unit
}

class TurnRequestsTest {
  /**
   * Shared by the sockets and clients of one test; JUnit creates a new instance for each test, so
   * each test gets its own.
   */
  private val lifetime = LifetimeDefinition()
  private val peers = mutableListOf<LoopbackTurnPeer>()

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    peers.forEach { it.close() }
  }

  private fun client(server: InetSocketAddress): TurnClient {
    val socket = TurnSocket(LoopbackSocket(lifetime))
    // The 500 ms response timeout keeps the no-answer case short.
    return TurnClient(socket, server, lifetime, username = "guest", responseTimeout = 500.milliseconds)
  }

  /**
   * In these tests, requireNonce makes the peer challenge the first Allocate, lifetimeSeconds is
   * the lifetime the peer grants, and staleNonce makes it answer the first ChannelBind as stale;
   * each peer is kept so tearDown can close it.
   */
  private fun peer(requireNonce: Boolean = false, lifetimeSeconds: Int = 600, staleNonce: Boolean = false) =
    LoopbackTurnPeer(requireNonce, lifetimeSeconds, staleNonce).also { peers.add(it) }

  @Test
  fun `allocate with auth, permission, channel bind and refresh against the loopback peer`() {
    val server = peer(requireNonce = true)
    val client = client(server.address)
    val peerAddress = TransportAddress("127.0.0.1", 5000, Transport.UDP)

    val allocation = client.allocate()
    assertEquals(server.allocations[client.socket.localAddress], allocation.relayedAddress)
    // With requireNonce, the first Allocate is challenged and then sent again, so the peer
    // receives two.
    assertEquals(listOf(Message.ALLOCATE_REQUEST, Message.ALLOCATE_REQUEST), server.receivedTypes.toList())
    assertFalse(allocation.isRefreshRequired)

    client.createPermission(peerAddress)
    assertTrue(peerAddress in server.permissions)
    assertTrue(client.hasPermission(peerAddress))

    // Channel numbers are passed as chars, and 0x4000 is the lowest number in the range TURN
    // reserves for channels.
    client.channelBind('\u4000', peerAddress)
    assertEquals(peerAddress, server.channels['\u4000'])
    // The client keeps its channel table on its socket; after the bind the entry is ACTIVE and
    // holds the peer as a plain InetSocketAddress.
    val channel = client.socket.peersByChannel.getValue('\u4000')
    assertEquals(ChannelState.ACTIVE, channel.state.get())
    assertEquals(InetSocketAddress("127.0.0.1", 5000), channel.peerAddress)

    client.refreshAllocation()
    assertEquals(Message.REFRESH_REQUEST, server.receivedTypes.last())
    assertTrue(client.getActiveAllocationOrNull()!!.lifetime.isAlive)
  }

  @Test
  fun `failures - no answer, refresh without allocation, channel bind refused, zero lifetime ends the allocation`() {
    val silent = DatagramSocket(0, InetAddress.getLoopbackAddress())
    try {
      // This socket never answers, so the request times out, and the resulting error carries no
      // error code, unlike a refusal from a peer.
      val error = assertThrows<TurnError> { client(InetSocketAddress(silent.localAddress, silent.localPort)).allocate() }
      assertEquals(null, error.errorCode)
    }
    finally {
      silent.close()
    }

    val server = peer(lifetimeSeconds = 0)
    val client = client(server.address)
    // There is no allocation yet, so refresh fails, and the peer refuses the channel bind with
    // 437, the TURN code for an allocation mismatch.
    assertThrows<TurnError> { client.refreshAllocation() }
    val refused = assertThrows<TurnError> { client.channelBind('\u4001', TransportAddress("127.0.0.1", 5001, Transport.UDP)) }
    assertEquals(437, refused.errorCode)
    // A refused bind leaves no channel entry behind.
    assertTrue(client.socket.peersByChannel.isEmpty())

    val allocation = client.allocate()
    assertTrue(allocation.isRefreshRequired) // a zero lifetime is due at once
    assertTrue(allocation.lifetime.isAlive)
    client.refreshAllocation() // the peer grants the asked default (0): the allocation ends
    // Once the allocation's lifetime has ended, the client also reports no active allocation.
    assertFalse(allocation.lifetime.isAlive)
    assertEquals(null, client.getActiveAllocationOrNull())
  }

  @Test
  fun `a channel bind answered with a stale nonce is sent again with the new nonce`() {
    val server = peer(staleNonce = true)
    val client = client(server.address)
    client.allocate()
    val peerAddress = TransportAddress("127.0.0.1", 5002, Transport.UDP)

    client.channelBind('\u4002', peerAddress)

    // The stale-nonce answer makes the client send ChannelBind once more with the new nonce, so
    // the peer counts two, and the second one binds the channel.
    assertEquals(2, server.receivedTypes.count { it == Message.CHANNELBIND_REQUEST })
    assertEquals(peerAddress, server.channels['\u4002'])
    assertEquals(ChannelState.ACTIVE, client.socket.peersByChannel.getValue('\u4002').state.get())
  }
}
