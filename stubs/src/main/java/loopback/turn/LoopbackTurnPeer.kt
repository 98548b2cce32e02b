// Stand-in for a STUN/TURN relay server, on loopback (test peer)
package loopback.turn

import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.ChannelNumberAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.XorPeerAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.message.Response
import org.ice4j.stack.StunStack
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class LoopbackTurnPeer(
  private val requireNonce: Boolean = false,
  private val grantedLifetimeSeconds: Int = 600,
  private val staleNonceOnFirstChannelBind: Boolean = false,
) : AutoCloseable {
  @Volatile private var staleNonceSent = false
  private val socket = DatagramSocket(0, InetAddress.getLoopbackAddress())
  private val stunStack = StunStack()
  private val nonce = "loopback-nonce".toByteArray()

  val receivedTypes: MutableList<Char> = CopyOnWriteArrayList()
  val allocations = ConcurrentHashMap<InetSocketAddress, TransportAddress>()
  val permissions: MutableSet<TransportAddress> = ConcurrentHashMap.newKeySet()
  val channels = ConcurrentHashMap<Char, TransportAddress>()

  val address: InetSocketAddress get() = InetSocketAddress(socket.localAddress, socket.localPort)

  private val receiver = thread(isDaemon = true, name = "loopback TURN peer") {
    val buffer = ByteArray(65536)
    while (!socket.isClosed) {
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        socket.receive(packet)
      }
      catch (e: java.io.IOException) {
        break
      }
      val from = InetSocketAddress(packet.address, packet.port)
      val request = try { Message.decode(packet.data, packet.offset, packet.length) } catch (e: Exception) { continue }
      receivedTypes.add(request.messageType)
      val response = answer(request as? Request ?: continue, from) ?: continue
      response.transactionID = request.transactionID
      val bytes = response.encode(stunStack)
      socket.send(DatagramPacket(bytes, bytes.size, from))
    }
  }

  private fun answer(request: Request, from: InetSocketAddress): Response? {
    val client = TransportAddress(from, Transport.UDP)
    return when (request.messageType) {
      Message.BINDING_REQUEST -> MessageFactory.createBindingResponse(request, client)
      Message.ALLOCATE_REQUEST -> {
        // Only the presence of a NONCE attribute is checked; a TURN server using long-term
        // credentials also checks realm, username and message integrity before allocating.
        if (requireNonce && !request.containsAttribute(Attribute.NONCE)) {
          MessageFactory.createAllocationErrorResponse(401.toChar()).apply {
            putAttribute(AttributeFactory.createRealmAttribute("loopback".toByteArray()))
            putAttribute(AttributeFactory.createNonceAttribute(nonce))
          }
        }
        else {
          // The relayed address is only a label with no bound socket, so nothing is relayed; a
          // repeated Allocate replaces the client's entry, which a real TURN server rejects.
          val relayed = TransportAddress(InetAddress.getLoopbackAddress(), 40000 + allocations.size, Transport.UDP)
          allocations[from] = relayed
          MessageFactory.createAllocationResponse(request, client, relayed, grantedLifetimeSeconds)
        }
      }
      Message.REFRESH_REQUEST -> {
        if (!allocations.containsKey(from)) return MessageFactory.createRefreshErrorResponse(437.toChar())
        val asked = (request.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime ?: grantedLifetimeSeconds
        if (asked == 0) allocations.remove(from)
        MessageFactory.createRefreshResponse(asked)
      }
      Message.CREATEPERMISSION_REQUEST -> {
        // No allocation is required here, unlike a real TURN server, which rejects
        // CreatePermission from a client without one.
        val peer = (request.getAttribute(Attribute.XOR_PEER_ADDRESS) as XorPeerAddressAttribute).getAddress(request.transactionID)
        permissions.add(peer)
        MessageFactory.createCreatePermissionResponse()
      }
      Message.CHANNELBIND_REQUEST -> {
        if (!allocations.containsKey(from)) return MessageFactory.createChannelBindErrorResponse(437.toChar())
        if (staleNonceOnFirstChannelBind && !staleNonceSent) {
          staleNonceSent = true
          return MessageFactory.createChannelBindErrorResponse(438.toChar()).apply {
            putAttribute(AttributeFactory.createNonceAttribute("loopback-nonce-2".toByteArray()))
          }
        }
        val number = (request.getAttribute(Attribute.CHANNEL_NUMBER) as ChannelNumberAttribute).channelNumber
        val peer = (request.getAttribute(Attribute.XOR_PEER_ADDRESS) as XorPeerAddressAttribute).getAddress(request.transactionID)
        channels[number] = peer
        MessageFactory.createChannelBindResponse()
      }
      else -> null
    }
  }

  override fun close() {
    socket.close()
    receiver.join(1000)
  }
}
