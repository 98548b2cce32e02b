package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.test.assertEquals
import kotlin.test.assertNull

class DatagramRoutingTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
  }

  private fun socket() = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))

  @Test
  fun packetsGoToTheSendersHandlerElseToTheRemainingOnes() {
    val wrapper = DatagramSocketWrapper(lifetime, socket())
    val peerA = DatagramSocketWrapper(lifetime, socket())
    val peerB = DatagramSocketWrapper(lifetime, socket())
    val fromA = LinkedBlockingQueue<String>()
    val remaining = LinkedBlockingQueue<Pair<InetSocketAddress, String>>()
    val handlerLifetime = lifetime.createNested()
    wrapper.adviseOnSpecificAddressPackets(handlerLifetime, peerA.localAddress!!) { fromA.add(String(it)) }
    wrapper.adviseOnRemainingPackets(lifetime) { address, bytes -> remaining.add(address to String(bytes)) }

    peerA.send("a1".toByteArray(), wrapper.localAddress!!)
    assertEquals("a1", fromA.poll(5, TimeUnit.SECONDS))
    peerB.send("b1".toByteArray(), wrapper.localAddress!!)
    assertEquals(peerB.localAddress!! to "b1", remaining.poll(5, TimeUnit.SECONDS))
    assertNull(fromA.poll(100, TimeUnit.MILLISECONDS))

    // once the sender's handler is gone, its packets go to the remaining handlers
    handlerLifetime.terminate()
    peerA.send("a2".toByteArray(), wrapper.localAddress!!)
    assertEquals(peerA.localAddress!! to "a2", remaining.poll(5, TimeUnit.SECONDS))
    assertNull(fromA.poll(100, TimeUnit.MILLISECONDS))
  }
}
