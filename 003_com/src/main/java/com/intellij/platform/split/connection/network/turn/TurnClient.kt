/*
 * Runs a TURN client against one server over a shared datagram socket. Each call goes through
 * request, which sends a STUN message and waits for the answer with the same transaction id; the
 * answers queue is filled by the handler that init registers for the server's packets. A 401 or
 * 438 answer stores the nonce and realm, which withAuth then adds to later requests. The current
 * allocation lives in activeAllocation under a Lifetime nested in the client's.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import org.ice4j.TransportAddress
import org.ice4j.attribute.AttributeFactory
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class TurnError(message: String, val errorCode: Int? = null) : Exception(message)

/**
 * Delegates every socket call to wrapper and adds a map from channel number to channel peer,
 * filled through TurnClient.getOrPutChannelInfo.
 */
class TurnSocket(private val wrapper: IDatagramSocketWrapper) : IDatagramSocketWrapper by wrapper {
  val peersByChannel = ConcurrentHashMap<Char, ChannelInfo>()
}

/**
 * A refresh falls due at half the granted lifetime: 600 s granted now makes isRefreshRequired true
 * after 300 s, and 1 s gives 500 ms.
 */
class TurnAllocation(val relayedAddress: TransportAddress, val lifetime: LifetimeDefinition, lifetimeSeconds: Int) {
  @Volatile
  private var refreshAtMillis = 0L

  init {
    updateLifetime(lifetimeSeconds)
  }

  val isRefreshRequired: Boolean get() = System.currentTimeMillis() >= refreshAtMillis

  fun updateLifetime(lifetimeSeconds: Int) {
    refreshAtMillis = System.currentTimeMillis() + lifetimeSeconds * 1000L / 2
  }
}

class TurnClient(
  val socket: TurnSocket,
  private val server: InetSocketAddress,
  private val lifetime: Lifetime,
  private val username: String = "",
  private val responseTimeout: Duration = 3.seconds,
) {
  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)
    private val stunStack by lazy { StunStack() }
  }

  val isKeepAliveThreadRunning = AtomicBoolean(false)
  /**
   * Swapped atomically when a new allocation is activated, so the previous one is terminated
   * exactly once.
   */
  private val activeAllocation = AtomicReference<TurnAllocation?>(null)
  private val permissions = ConcurrentHashMap.newKeySet<TransportAddress>()
  /**
   * Every decoded message from the server lands here; request takes them off and drops those for
   * other transactions.
   */
  private val answers = LinkedBlockingQueue<Message>()
  @Volatile private var nonce: ByteArray? = null
  @Volatile private var realm: ByteArray? = null

  init {
    // A packet that fails to decode is logged and dropped, so the waiting request simply times
    // out.
    socket.adviseOnSpecificAddressPackets(lifetime, server) { bytes ->
      try {
        answers.add(Message.decode(bytes, 0, bytes.size))
      }
      catch (e: Exception) {
        logger.warn("undecodable packet from $server", e)
      }
    }
  }

  /**
   * An allocation whose lifetime has ended, through replacement or a refresh with lifetime 0,
   * counts as absent.
   */
  fun getActiveAllocationOrNull(): TurnAllocation? = activeAllocation.get()?.takeIf { it.lifetime.isAlive }

  /**
   * Tries without credentials first. On 401 it stores the challenge and retries once with
   * authentication; any other error code, or a refused retry, throws TurnError.
   */
  fun allocate(): TurnAllocation {
    val first = request("allocate") { MessageFactory.createAllocateRequest() }
    if (first.messageType == Message.ALLOCATE_RESPONSE) allocateTurnRequest(first)
    else {
      val code = TurnAttributeCollector.getErrorCode(first)
      if (code != 401) throw TurnError("allocation refused: $code", code)
      rememberChallenge(first)
      val second = request("allocate with auth") { withAuth(MessageFactory.createAllocateRequest()) }
      if (second.messageType != Message.ALLOCATE_RESPONSE) throw errorOf("allocation with auth refused", second)
      allocateWithAuthTurnRequest(second)
    }
    // Returns the allocation that is active at this point; if none has been stored, !! throws
    // NullPointerException.
    return activeAllocation.get()!!
  }

  fun activateAllocationFromSuccessResponse(message: Message) {
    val relayed = TurnAttributeCollector.getRelayedAddress(message)
    // A success answer without LIFETIME is treated as 600 s, so its refresh falls due 300 s later.
    val seconds = TurnAttributeCollector.getLifetimeSeconds(message) ?: 600
    val allocation = TurnAllocation(relayed, lifetime.createNested(), seconds)
    // Terminates the previous allocation's lifetime, if there is one, so only the newest
    // allocation stays alive.
    activeAllocation.getAndSet(allocation)?.lifetime?.terminate()
    logger.info("allocated $relayed for $seconds s")
  }

  fun refreshAllocation() {
    val allocation = getActiveAllocationOrNull() ?: throw TurnError("no allocation to refresh")
    val answer = request("refresh") { withAuth(MessageFactory.createRefreshRequest()) }
    if (answer.messageType != Message.REFRESH_RESPONSE) throw errorOf("refresh refused", answer)
    // A missing LIFETIME counts as 0, which ends the allocation locally instead of rescheduling
    // it.
    val seconds = TurnAttributeCollector.getLifetimeSeconds(answer) ?: 0
    if (seconds == 0) allocation.lifetime.terminate() else allocation.updateLifetime(seconds)
  }

  fun createPermission(peerAddress: TransportAddress) {
    val answer = request("create permission") {
      withTransactionId { withAuth(MessageFactory.createCreatePermissionRequest(peerAddress, it)) }
    }
    if (answer.messageType != Message.CREATEPERMISSION_RESPONSE) throw errorOf("permission refused", answer)
    createPermissionRequest(answer, peerAddress)
  }

  /**
   * Records the peer only for hasPermission and sends nothing; adding the same address twice keeps
   * one entry.
   */
  fun updatePeerPermissions(peerAddress: TransportAddress) {
    permissions.add(peerAddress)
  }

  fun hasPermission(peerAddress: TransportAddress): Boolean = peerAddress in permissions

  /** Binds [channelNumber] to [peerAddress]; a 438 (stale nonce) answer is retried once with the new nonce. */
  fun channelBind(channelNumber: Char, peerAddress: TransportAddress) {
    val answer = request("channel bind") { withTransactionId { withAuth(MessageFactory.createChannelBindRequest(channelNumber, peerAddress, it)) } }
    if (answer.messageType == Message.CHANNELBIND_RESPONSE) {
      channelBindRequest(answer, channelNumber, peerAddress)
      return
    }
    if (TurnAttributeCollector.getErrorCode(answer) != 438) throw errorOf("channel bind refused", answer)
    rememberChallenge(answer)
    val retry = request("channel bind with nonce") { withTransactionId { withAuth(MessageFactory.createChannelBindRequest(channelNumber, peerAddress, it)) } }
    if (retry.messageType != Message.CHANNELBIND_RESPONSE) throw errorOf("channel bind with nonce refused", retry)
    channelBindWithNonceRequest(retry, channelNumber, peerAddress)
  }

  /**
   * The first call for a channel number creates a PENDING entry; later calls return that entry
   * even when peerAddress differs.
   */
  fun getOrPutChannelInfo(channelNumber: Char, peerAddress: TransportAddress): ChannelInfo =
    socket.peersByChannel.computeIfAbsent(channelNumber) { ChannelInfo(channelNumber, InetSocketAddress(peerAddress.address, peerAddress.port)) }

  /** XOR-PEER-ADDRESS is masked with the transaction id, so the id is made before the request. */
  private fun withTransactionId(builder: (ByteArray) -> Request): Request {
    val id = TransactionID.createNewTransactionID().bytes
    return builder(id).also { it.transactionID = id }
  }

  private fun withAuth(request: Request): Request {
    // Before any challenge the request goes out unchanged. After one, it carries USERNAME, REALM
    // when the challenge had one, and NONCE.
    val currentNonce = nonce ?: return request
    request.putAttribute(AttributeFactory.createUsernameAttribute(username))
    realm?.let { request.putAttribute(AttributeFactory.createRealmAttribute(it)) }
    request.putAttribute(AttributeFactory.createNonceAttribute(currentNonce))
    return request
  }

  private fun rememberChallenge(answer: Message) {
    // A challenge without NONCE throws instead of keeping the old nonce; realm is overwritten, and
    // set to null when the challenge has none.
    nonce = TurnAttributeCollector.getNonce(answer) ?: throw errorOf("challenge without nonce", answer)
    realm = (answer.getAttribute(org.ice4j.attribute.Attribute.REALM) as? org.ice4j.attribute.RealmAttribute)?.realm
  }

  private fun errorOf(text: String, answer: Message): TurnError {
    val code = TurnAttributeCollector.getErrorCode(answer)
    return TurnError("$text: $code", code)
  }

  /**
   * Only one request waits on answers at a time; a second caller blocks until the first one is
   * answered or times out.
   */
  @Synchronized
  private fun request(name: String, builder: () -> Message): Message {
    val request = TurnRequestCreator.create(name, builder)
    socket.send(request.encode(stunStack), server)
    // A single deadline covers the whole wait: with the 3 s default, each poll waits only for the
    // time left, so stray answers cannot extend it.
    val deadline = System.nanoTime() + responseTimeout.inWholeNanoseconds
    while (true) {
      val left = deadline - System.nanoTime()
      val answer = (if (left > 0) answers.poll(left, TimeUnit.NANOSECONDS) else null)
                   ?: throw TurnError("no answer to $name from $server")
      // Answers with another transaction id, such as late replies to an earlier request that timed
      // out, are consumed and discarded.
      if (answer.transactionID.contentEquals(request.transactionID)) return answer
    }
  }
}
