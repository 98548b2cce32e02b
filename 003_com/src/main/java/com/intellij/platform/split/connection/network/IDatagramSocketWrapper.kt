package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** A datagram socket whose received packets are handed to handlers by sender address. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress?

  fun send(bytes: ByteArray, address: InetSocketAddress)

  /** [handler] gets the packets that come from [address] while [lifetime] is alive. */
  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)

  /** [handler] gets the packets from addresses no specific handler is advised for. */
  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)
}

/** [IDatagramSocketWrapper] over a [DatagramSocket]; a daemon thread receives until [lifetime] ends, which closes the socket. */
class DatagramSocketWrapper(private val lifetime: Lifetime, private val socket: DatagramSocket) : IDatagramSocketWrapper {
  private val specificHandlers = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()
  private val remainingHandlers = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  init {
    val receiver = thread(isDaemon = true, name = "datagram receiver " + socket.localSocketAddress) {
      val buffer = ByteArray(65536)
      while (lifetime.isAlive && !socket.isClosed) {
        val packet = DatagramPacket(buffer, buffer.size)
        try {
          socket.receive(packet)
        }
        catch (e: java.io.IOException) {
          break
        }
        val from = InetSocketAddress(packet.address, packet.port)
        val bytes = packet.data.copyOfRange(packet.offset, packet.offset + packet.length)
        val handlers = specificHandlers[from]
        if (!handlers.isNullOrEmpty()) handlers.forEach { it(bytes) } else remainingHandlers.forEach { it(from, bytes) }
      }
    }
    lifetime.onTermination {
      socket.close()
      receiver.interrupt()
    }
  }

  override val localAddress: InetSocketAddress?
    get() = socket.localSocketAddress as? InetSocketAddress

  override fun send(bytes: ByteArray, address: InetSocketAddress) {
    socket.send(DatagramPacket(bytes, bytes.size, address))
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    val handlers = specificHandlers.computeIfAbsent(address) { CopyOnWriteArrayList() }
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    remainingHandlers.add(handler)
    lifetime.onTermination { remainingHandlers.remove(handler) }
  }
}
