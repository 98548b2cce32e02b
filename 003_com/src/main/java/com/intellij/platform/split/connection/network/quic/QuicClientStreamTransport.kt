/*
 * Runs a QUIC client connection to one peer over a shared datagram socket, with all native quiche
 * work done on a dedicated daemon thread. The constructor subscribes to the socket and queues the
 * peer's datagrams in socketReceivedDatagrams. It then creates the quiche connection and starts
 * the driver thread, and each queue producer signals wakeupQueue so the thread stops waiting. Each
 * loop pass feeds queued datagrams to quiche, runs its timers and updates the observable state. It
 * then moves stream data into receivedQueue, writes toSendQueue onto stream 4 and sends every
 * packet quiche produces. Lifetime termination joins the thread and sets ClosedState; the thread
 * frees the native connection when it exits.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.property.ClosedState
import com.intellij.platform.split.connection.state.ConnectedState
import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.property.ErrorState
import com.intellij.platform.split.connection.property.ObservableProperty
import com.intellij.platform.split.connection.property.ConnectionState
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.Arrays
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * Inside this class the native connection is touched only by quicConnection and by the driver
 * thread. Socket callbacks and callers reach it only through the three deques and wakeupQueue, so
 * no quiche call runs on their threads.
 */
internal class QuicClientStreamTransport(
  private val lifetime: Lifetime,
  private val localSocket: IDatagramSocketWrapper,
  private val peer: InetSocketAddress,
  private val hostName: String,
  private val idleTimeout: Duration,
) : QuicStreamTransport() {

  /**
   * Prefixes every log message written by this transport. It is a string-table entry followed by
   * the peer address, so log lines from transports to different peers can be told apart.
   */
  override val name: String = decryptString(437773800 - 6031, -437773800 - 849, 128544513957489L.toInt()) + "$peer"

  /**
   * The driver thread moves this from ConnectingState to ConnectedState once quiche reports the
   * handshake done. It moves it to ClosedState or ErrorState when the connection ends, and the
   * lifetime's termination handler forces ClosedState after the thread is joined.
   */
  private val myConnectionState = ObservableProperty<ConnectionState>()

  // Datagrams received from the peer
  private val socketReceivedDatagrams = LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>>()

  // User data received from the peer, read from QUIC layer
  override val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()

  // User data to be sent to the peer, write to QUIC layer
  override val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()

  // When true is set, denotes that there is some work to do in the quic driver thread
  override val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque()

  /**
   * Throws at construction if the socket has no local address yet. Both addresses are converted
   * once to quiche socket addresses and reused for quiche_connect and for every recv_info.
   */
  private val localSockAddress = localSocket.localAddress!!.getQuicheSockAddr()
  private val peerSockAddr = peer.getQuicheSockAddr()

  /**
   * Assigned in init only after the socket subscriptions exist, and freed by the driver thread's
   * finally block. It must not be used after that thread ends.
   */
  private val connection: PointerByReference

  /**
   * The order matters. The socket subscriptions are registered first, then a wake signal is
   * queued, then the connection is created and only then is the thread started, which needs
   * connection to be set.
   */
  init {
    // Key shared by the string-table lookups made in this block.
    val stringKey = 128544513957489L.toInt()

    // Logs every state transition. The previous value is taken as nullable because the first
    // notification may have none.
    myConnectionState.adviseWithPrev(lifetime) { previous, current ->
      logger.info(describe(previous.asNullable, current))
    }

    // Runs on the socket's thread and only queues the datagram and a wake signal; quiche itself is
    // called only from the driver thread. The address is stored as peer because this subscription
    // is limited to packets from that address.
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { datagramBytes ->
      logger.trace {
        name + decryptString(1309258230 - (-14912).toChar().code, 1309258230 - (-4342).toChar().code, 45394818546733L.toInt()) +
        peer.printToString() +
        decryptString(1309258230 - (-14913).toChar().code, 1309127160 + (-4839).toChar().code, 45394818546733L.toInt()) +
        datagramBytes.size
      }
      socketReceivedDatagrams.add(peer to datagramBytes)
      wakeupQueue.add(true)
    }

    // Datagrams from any other address are only traced and then dropped; they never reach quiche.
    localSocket.adviseOnRemainingPackets(lifetime) { address, datagramBytes ->
      logger.trace {
        name + decryptString(-676190130 - 26295, -676190130 - 21400, 15637299696000L.toInt()) +
        address.printToString() +
        decryptString(-676190130 - 26292, -676190130 - 30098, 15637299696000L.toInt()) +
        datagramBytes.size
      }
    }

    // Makes the driver's first wait return at once, so whatever quiche_connect prepared, such as
    // the first handshake packet, is sent without waiting for a timer.
    wakeupQueue.add(true)
    connection = quicConnection()

    logger.trace { name + decryptString(437773800 - 6030, -437773800 - -16036, stringKey) }

    // A daemon thread does not keep the JVM alive, and priority 10 is the Java maximum. The thread
    // is named from a table string plus the peer address.
    val quicThread = thread(isDaemon = true, name = decryptString(437773800 - 6029, -437773800 - -20900, stringKey) + peer, priority = 10) {
      quicThread()
    }
    // The driver checks the lifetime after each wait, so it leaves its loop at its next wakeup.
    // ClosedState is set only after the join call returns, which overrides ErrorState or any other
    // state the thread left.
    lifetime.onTermination {
      logger.trace { name + decryptString(-256110780 - 14262, 256110780 + 9383, 106222875019160L.toInt()) }
      ThreadUtil.gracefullyJoinThread(quicThread)
      myConnectionState.transitionTo(ClosedState)
    }
  }

  /**
   * Returns the same property the driver thread updates, so observers see each transition as it
   * happens.
   */
  override val connected: ObservableProperty<ConnectionState>
    get() = myConnectionState

  /**
   * Builds a client connection with a random 16-byte source connection id. It uses a config
   * carrying the idle timeout and two application protocols from the string table. hostName is
   * passed to quiche_connect as the TLS server name.
   */
  private fun quicConnection(): PointerByReference {
    val stringKey = 78283355768763L.toInt()
    // Source connection id
    val scid: ByteArray = Random.nextBytes(16)

    val config = QuicheConfig()
    config.setCommonSensibleOptions(idleTimeout)
    // Two protocol identifiers taken from the string table; the server must accept one of them.
    val supportedProtocols = arrayOf(decryptString(-1013171100 - -23354, 1013171100 - (-23017).toChar().code, stringKey),
                                     decryptString(-1013171100 - -23355, -1013171100 - -30249, stringKey)
    )
    config.setSupportedProtocols(supportedProtocols)

    val conn: PointerByReference = Quiche.library.quiche_connect(
      hostName,
      scid, NativeSize(scid.size.toLong()),
      localSockAddress.quicheSockAddr, localSockAddress.nativeSize,
      peerSockAddr.quicheSockAddr, peerSockAddr.nativeSize,
      config.pointer,
    )

    return conn
  }

  /**
   * Driver loop: wait, receive, timers, state, read streams, send stream data, write packets,
   * repeat while the state is open. Any exception other than an interrupt ends the loop and
   * becomes ErrorState; every exit frees the connection.
   */
  private fun quicThread() {
    val stringKey = 107463867314975L.toInt()
    // 512 bytes of native memory back the quiche_send_info structure that quiche fills on each
    // send. It is reused for every packet and zeroed when the thread ends.
    val sendInfoBuffer = Memory(512L)
    // Set when the driver loop ends without an exception; such an end is logged with its own message
    var stoppedNormally = false

    try {
      // The total buffer capacity
      val capacity = 65536
      // One 64 KiB buffer serves both stream reads and outgoing packets. Received bytes are copied
      // out during the read phase before the write phase reuses it in the same pass.
      val msgbuf = ByteBuffer.allocate(capacity)
      // Receives the end-of-stream flag of quiche_conn_stream_recv
      val recvbuf = ByteBuffer.allocate(1)

      // Logged once as the driver thread starts, before its first wait.
      logger.info(name + decryptString(-509338020 + -(-17629).toChar().code, -509469090 - -(-4157).toChar().code, stringKey))

      // The loop runs while the state is open; the breaks below leave it early when the connection
      // closes or fails.
      while (ObservableProperty.isOpen(myConnectionState)) {
        logger.trace {
          name + decryptString(-509338020 + -(-17634).toChar().code, -509338020 + -(-21163).toChar().code, stringKey) +
          Quiche.library.quiche_conn_timeout_as_millis(connection) +
          decryptString(-509338020 + -(-17635).toChar().code, -509469090 - -(-1512).toChar().code, stringKey)
        }
        // quiche reports "no timer armed" as the largest unsigned value, which a signed Long reads
        // as negative. For example, a 250 ms timer gives 250,000,000 ns, while no timer gives a
        // negative value and so a one-second wait.
        val nanosToWait = Quiche.library.quiche_conn_timeout_as_nanos(connection)

        // A negative timeout is replaced by one second
        val adjustedToWaitNanos = if (nanosToWait < 0) 1000L * 1000 * 1000 else nanosToWait

        // Queue for any packet or delay
        wakeupQueue.poll(adjustedToWaitNanos, TimeUnit.NANOSECONDS)

        // Checked right after the wait because termination or an outside state change can happen
        // while the thread sleeps. Leaving here skips all further quiche calls in this pass.
        if (lifetime.isNotAlive || !ObservableProperty.isOpen(myConnectionState)) {
          logger.info(name + decryptString(-509338020 + -(-17632).toChar().code, 509338020 + (-13981).toChar().code, stringKey) +
                      myConnectionState.value +
                      decryptString(-509338020 + -(-17633).toChar().code, -509338020 + -(-12058).toChar().code, stringKey) +
                      lifetime.isAlive)
          break
        }

        // Process Receive: pass every received datagram to quiche
        while (true) {
          // Drains every datagram queued since the last pass before quiche's timers and state are
          // checked, so one wakeup handles a whole burst.
          val datagram = socketReceivedDatagrams.poll() ?: break
          logger.trace {
            name + decryptString(-509338020 + -(-17606).toChar().code, -509338020 + -(-5803).toChar().code, stringKey) +
            datagram.first.printToString() +
            decryptString(-509338020 + -(-17607).toChar().code, 509469090 - (-1695).toChar().code, stringKey) +
            QuicheCommon.toNativeSize(datagram.second.size)
          }

          // from is the peer and to is the local address, matching the direction the datagram
          // travelled.
          val recv_info = quiche_recv_info(peerSockAddr.quicheSockAddr, peerSockAddr.size(),
                                           localSockAddress.quicheSockAddr, localSockAddress.size())

          // Returns the number of bytes processed or a negative error code. If the check below
          // throws, the Throwable handler sets ErrorState and the thread ends.
          val done = Quiche.library.quiche_conn_recv(connection,
                                                     ByteBuffer.wrap(datagram.second), QuicheCommon.toNativeSize(datagram.second.size),
                                                     recv_info)
            .toLong()

          QuicheCommon.assertQuicheError(decryptString(-509338020 + -(-17604).toChar().code, -509469090 - -(-3998).toChar().code, stringKey), done)
        }

        // timeouts
        Quiche.library.quiche_conn_on_timeout(connection)

        // Only the Connecting-to-Connected step is made here; a later loss of the connection is
        // caught by the closed check below.
        if (myConnectionState.value == ConnectingState) {
          val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
          logger.trace {
            name + decryptString(-509338020 + -(-17605).toChar().code, -509338020 + -(-23753).toChar().code, stringKey) + established
          }
          if (established) {
            myConnectionState.set(ConnectedState)
          }
        }

        // A close seen after the handshake is a normal end. A close seen before it, usually
        // because the handshake timed out, is reported as ErrorState with a QuicTimeoutException.
        // In any other state nothing is changed here and the loop goes on.
        if (QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_closed(connection))) {
          val state = myConnectionState.value
          if (state == ConnectedState) {
            myConnectionState.set(ClosedState)
            break
          }
          if (state == ConnectingState) {
            // Closed before the connection was established
            myConnectionState.set(ErrorState(QuicTimeoutException(
              decryptString(-509338020 + -(-17610).toChar().code, 509469090 - (-3100).toChar().code, stringKey))))
            break
          }
        }

        // Streams are read only once the state is Connected, even if quiche could already accept
        // early data.
        if (ObservableProperty.isConnected(myConnectionState)) {
          // Read all readable streams
          val readableIteratorPtr = Quiche.library.quiche_conn_readable(connection)
          try {
            while (true) {
              // Each stream gets a fresh holder for the id written by quiche_stream_iter_next.
              val outStreamId = LongByReference()
              val hasNext = QuicheCommon.toBoolean(Quiche.library.quiche_stream_iter_next(readableIteratorPtr, outStreamId))
              if (!hasNext) {
                break
              }

              // Only one read is made per readable stream in each pass, of at most 65536 bytes.
              // Any more data stays buffered in quiche. The end-of-stream flag is written into
              // recvbuf.
              val receiveError = Quiche.library.quiche_conn_stream_recv(connection, outStreamId.value, msgbuf,
                                                                        QuicheCommon.toNativeSize(msgbuf.capacity()), recvbuf)
              val receivedDataSize: Long = receiveError.toLong()
              // Read right after the call. It matters only if the size check below passes, since
              // an error throws first.
              val isEndOfStream = QuicheCommon.toBoolean(recvbuf.get(0))

              QuicheCommon.assertQuicheError(decryptString(-509338020 + -(-17611).toChar().code, -509469090 - -(-2270).toChar().code, stringKey), receivedDataSize)

              logger.trace {
                name + decryptString(-509338020 + -(-17608).toChar().code, -509338020 + -(-16547).toChar().code, stringKey) +
                outStreamId.value + " " + receivedDataSize +
                decryptString(-509338020 + -(-17609).toChar().code, 509338020 + (-19193).toChar().code, stringKey)
              }

              // Copy only the received bytes
              receivedQueue.add(Arrays.copyOf(msgbuf.array(), receivedDataSize.toInt()))

              // The peer finished its stream, so the whole connection is closed as an application
              // close with code 0 and no reason. The send and write-out phases later in this pass
              // still run, so the close packet quiche queues is sent before the loop ends.
              if (isEndOfStream) {
                logger.info(name + decryptString(-509338020 + -(-17614).toChar().code, -509469090 - -(-6645).toChar().code, stringKey))
                val closeResult = Quiche.library.quiche_conn_close(connection, QuicheCommon.toByte(true), 0L, Pointer.NULL,
                                                                   QuicheCommon.toNativeSize(0))
                // A negative result, for example when the connection is already closing, is only
                // logged; the state still becomes Closed.
                if (closeResult < 0) {
                  logger.warn(decryptString(-509338020 + -(-17615).toChar().code, 509338020 + (-15918).toChar().code, stringKey) +
                              QuicheCommon.getQuicheErrorName(closeResult))
                }
                myConnectionState.set(ClosedState)
                break
              }
            }
          }
          finally {
            Quiche.library.quiche_stream_iter_free(readableIteratorPtr)
          }
        }

        // Checked again here because datagrams received earlier in this pass may have finished the
        // handshake. Early data lets stream writes start before the handshake completes.
        val connectionEstablished = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
        val inEarlyData = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_in_early_data(connection))
        logger.trace {
          name + decryptString(-509338020 + -(-17612).toChar().code, -509338020 + -(-6212).toChar().code, stringKey) +
          connectionEstablished +
          decryptString(-509338020 + -(-17613).toChar().code, -509338020 + -(-23400).toChar().code, stringKey) +
          inEarlyData
        }

        // send process
        if (connectionEstablished || inEarlyData) {
          while (true) {
            // Messages are taken from the head, where requeued data is also put back, so bytes
            // leave in the order they were queued.
            val sendData = toSendQueue.poll() ?: break

            // Stream id 4 is a client-initiated bidirectional stream under RFC 9000's numbering.
            // fin is always false, so this side never ends the stream.
            val send_return = Quiche.library.quiche_conn_stream_send(connection, 4, sendData,
                                                                     QuicheCommon.toNativeSize(sendData.size),
                                                                     QuicheCommon.toByte(false))
              .toLong()
            // Done means the stream or connection has no send capacity now. The whole message goes
            // back to the head and stays there until a later pass.
            if (QuicheCommon.isQuicheErrDone(send_return)) {
              logger.trace {
                decryptString(-509338020 + -(-17618).toChar().code, -509338020 + -(-7888).toChar().code, stringKey) + sendData.size
              }
              // Requeue the message
              addToSendQueue(sendData)
              break
            }

            QuicheCommon.assertQuicheError(decryptString(-509338020 + -(-17619).toChar().code, 509469090 - (-4756).toChar().code, stringKey), send_return)

            // A count larger than the input cannot be matched to the data. The IOException ends
            // the thread through the Throwable handler as ErrorState.
            if (send_return > sendData.size) {
              throw IOException(decryptString(-509338020 + -(-17616).toChar().code, 509469090 - (-2204).toChar().code, stringKey) +
                                send_return +
                                decryptString(-509338020 + -(-17617).toChar().code, -509338020 + -(-9697).toChar().code, stringKey) +
                                sendData.size)
            }

            // Partial write
            if (send_return < sendData.size) {
              // Example: a 1000-byte message with 600 accepted puts bytes 600..999 back at the
              // head, and the loop retries them at once. If the retry returns 0, copyOfRange(0,
              // 400) requeues all 400 bytes and the loop stops.
              logger.trace {
                name + decryptString(-509338020 + -(-17590).toChar().code, -509338020 + -(-14302).toChar().code, stringKey) +
                send_return +
                decryptString(-509338020 + -(-17591).toChar().code, 509338020 + (-1389).toChar().code, stringKey) +
                sendData.size
              }
              // Requeue the remaining bytes
              addToSendQueue(sendData.copyOfRange(send_return.toInt(), sendData.size))
              // A zero-byte write means no progress is possible in this pass, so the loop stops
              // instead of retrying the same bytes.
              if (send_return == 0L) {
                break
              }
            }
          }
        }

        // write out process
        while (true) {
          // Resets the position before each packet so quiche is given the buffer from its start.
          msgbuf.rewind()
          logger.trace {
            name + decryptString(-509338020 + -(-17588).toChar().code, 509338020 + (-6518).toChar().code, stringKey) +
            msgbuf.capacity() +
            decryptString(-509338020 + -(-17589).toChar().code, -509469090 - -(-6102).toChar().code, stringKey) +
            msgbuf.printToString()
          }

          // The structure is mapped onto the same native memory each time. The address and timing
          // it reports are not read, and every packet goes to peer.
          val quicheSendInfo = quiche_send_info(sendInfoBuffer as Pointer)

          // Returns one packet's length or Done when quiche has nothing more to send. The loop
          // keeps sending until Done, one datagram per call.
          val write = Quiche.library.quiche_conn_send(connection, msgbuf, QuicheCommon.toNativeSize(msgbuf.capacity()), quicheSendInfo).toLong()

          logger.trace {
            name + decryptString(-509338020 + -(-17594).toChar().code, -509338020 + -(-12076).toChar().code, stringKey) +
            write +
            decryptString(-509338020 + -(-17595).toChar().code, 509338020 + (-9087).toChar().code, stringKey)
          }

          if (QuicheCommon.isQuicheErrDone(write)) {
            // Nothing to send
            break
          }

          QuicheCommon.assertQuicheError(decryptString(-509338020 + -(-17592).toChar().code, -509338020 + -(-7576).toChar().code, stringKey), write)

          logger.trace {
            name + decryptString(-509338020 + -(-17593).toChar().code, -509338020 + -(-20771).toChar().code, stringKey) +
            write +
            decryptString(-509338020 + -(-17598).toChar().code, -509338020 + -(-12052).toChar().code, stringKey)
          }

          // Not error, meaning there is data to be sent to the peer
          try {
            logger.trace {
              name + decryptString(-509338020 + -(-17599).toChar().code, 509469090 - (-141).toChar().code, stringKey) +
              write +
              decryptString(-509338020 + -(-17596).toChar().code, -509469090 - -(-605).toChar().code, stringKey) +
              localSocket.localAddress.printToString() +
              decryptString(-509338020 + -(-17597).toChar().code, 509469090 - (-382).toChar().code, stringKey) +
              peer.printToString()
            }
            // write holds the number of bytes to send
            val packetBytes = msgbuf.array().copyOf(write.toInt())
            // A failed send is only logged and the packet is dropped. quiche's loss recovery then
            // handles it like a packet lost in the network.
            localSocket.send(packetBytes, peer)
          }
          catch (exception: IOException) {
            logger.warn(name + decryptString(-509338020 + -(-17600).toChar().code, 509338020 + (-24954).toChar().code, stringKey) +
                        exception.message, exception)
          }
        }
      }
      // Reached only when the loop ends by its condition or a break, not through an exception.
      stoppedNormally = true
    }
    catch (_: InterruptedException) {
      // The wait was interrupted
      logger.info(name + decryptString(-509338020 + -(-17574).toChar().code, -509338020 + -(-4266).toChar().code, stringKey))
    }
    catch (exception: Throwable) {
      // Unlike an interrupt, any other failure is published as ErrorState so observers learn why
      // the connection ended.
      logger.warn(name + decryptString(-509338020 + -(-17572).toChar().code, 509469090 - (-3635).toChar().code, stringKey) +
                  exception.message, exception)
      myConnectionState.set(ErrorState(exception))
    }
    finally {
      // Runs on every exit path. After this the connection pointer is freed, and nothing in this
      // class calls quiche with it again.
      Quiche.library.quiche_conn_free(connection)
      sendInfoBuffer.clear()
      // The two final log messages tell a normal end from an exceptional one.
      if (stoppedNormally) {
        logger.info(name + decryptString(-509338020 + -(-17601).toChar().code, -509338020 + -(-23437).toChar().code, stringKey))
      }
      else {
        logger.info(name + decryptString(-509338020 + -(-17575).toChar().code, -509469090 - -(-1139).toChar().code, stringKey))
      }
    }
  }

  /**
   * Putting data back at the head keeps it ahead of newer messages. The wake signal makes the next
   * wait return at once, so the data is retried without waiting for a timer.
   */
  private fun addToSendQueue(arr: ByteArray) {
    toSendQueue.addFirst(arr)
    wakeupQueue.add(true)
  }

  /**
   * Both tables are shared by every instance. decryptedStrings holds each entry once it has been
   * decoded on first use.
   */
  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Decodes the encrypted string table of this class
    init {
      // Holds 60 entries, so every index computed in decryptString must fall in 0..59.
      val strings = arrayOfNulls<String>(60)
      var count = 0
      var blob = ""
      var blobLength = "".length
      var chunkLength = 8
      var position = 0
      var chunkKey = 4
      var lastBlob = false
      // Each blob starts with a chunk of chunkLength characters. After that, every chunk's length
      // is the code of the character just before it. For example, a character with code 12
      // followed by 12 characters forms one entry.
      var chunk = blob.substring(position, position + chunkLength)
      while (true) {
        val chars = chunk.toCharArray()
        var index = 0
        do {
          // Each character is xored with chunkKey xor one of seven masks chosen by its position,
          // so the mask pattern repeats every seven characters.
          val mask = when (index % 7) {
            0 -> 3
            1 -> 69
            2 -> 71
            3 -> 7
            4 -> 17
            5 -> 48
            else -> 57
          }
          chars[index] = (chars[index].code xor (chunkKey xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < blobLength) {
          chunkLength = blob[position].code
          position++
          chunk = blob.substring(position, position + chunkLength)
          continue
        }
        // Two blobs are read in turn; the second uses chunkKey 89 and a first chunk of 33
        // characters, and the loop ends after it.
        if (lastBlob) {
          break
        }
        blob = ""
        blobLength = "".length
        chunkLength = '!'.code
        position = 0
        chunkKey = 89
        lastBlob = true
        chunk = blob.substring(position, position + chunkLength)
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(60)
    }

    // Decrypts the table entry selected by id and key, caching the result
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // Combines the id with the key and a constant and keeps the low 16 bits to pick the table
      // entry. The same id gives different entries under different keys.
      val index = (id xor key xor 0x502d) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character picks a shift from this fixed 256-entry
        // substitution.
        val shift = when (chars[0].code and 0xff) {
          0 -> 205
          1 -> 164
          2 -> 157
          3 -> 57
          4 -> 42
          5 -> 114
          6 -> 187
          7 -> 80
          8 -> 117
          9 -> 183
          10 -> 43
          11 -> 6
          12 -> 170
          13 -> 142
          14 -> 246
          15 -> 206
          16 -> 159
          17 -> 244
          18 -> 155
          19 -> 139
          20 -> 123
          21 -> 109
          22 -> 82
          23 -> 3
          24 -> 132
          25 -> 110
          26 -> 251
          27 -> 134
          28 -> 190
          29 -> 17
          30 -> 94
          31 -> 203
          32 -> 8
          33 -> 173
          34 -> 27
          35 -> 198
          36 -> 241
          37 -> 213
          38 -> 18
          39 -> 111
          40 -> 100
          41 -> 152
          42 -> 242
          43 -> 22
          44 -> 34
          45 -> 215
          46 -> 243
          47 -> 9
          48 -> 189
          49 -> 199
          50 -> 56
          51 -> 140
          52 -> 20
          53 -> 72
          54 -> 48
          55 -> 193
          56 -> 65
          57 -> 29
          58 -> 186
          59 -> 37
          60 -> 39
          61 -> 182
          62 -> 90
          63 -> 81
          64 -> 98
          65 -> 35
          66 -> 227
          67 -> 76
          68 -> 128
          69 -> 130
          70 -> 87
          71 -> 2
          72 -> 50
          73 -> 64
          74 -> 23
          75 -> 11
          76 -> 207
          77 -> 171
          78 -> 141
          79 -> 95
          80 -> 44
          81 -> 12
          82 -> 115
          83 -> 237
          84 -> 253
          85 -> 245
          86 -> 181
          87 -> 112
          88 -> 167
          89 -> 225
          90 -> 36
          91 -> 214
          92 -> 46
          93 -> 179
          94 -> 172
          95 -> 185
          96 -> 217
          97 -> 63
          98 -> 229
          99 -> 216
          100 -> 166
          101 -> 49
          102 -> 196
          103 -> 126
          104 -> 184
          105 -> 54
          106 -> 30
          107 -> 32
          108 -> 252
          109 -> 220
          110 -> 125
          111 -> 202
          112 -> 113
          113 -> 129
          114 -> 124
          115 -> 210
          116 -> 52
          117 -> 4
          118 -> 232
          119 -> 160
          120 -> 93
          121 -> 86
          122 -> 28
          123 -> 1
          124 -> 147
          125 -> 51
          126 -> 10
          127 -> 178
          128 -> 201
          129 -> 41
          130 -> 104
          131 -> 33
          132 -> 58
          133 -> 135
          134 -> 197
          135 -> 233
          136 -> 121
          137 -> 61
          138 -> 133
          139 -> 192
          140 -> 99
          141 -> 223
          142 -> 165
          143 -> 204
          144 -> 47
          145 -> 5
          146 -> 143
          147 -> 136
          148 -> 26
          149 -> 254
          150 -> 119
          151 -> 174
          152 -> 40
          153 -> 175
          154 -> 221
          155 -> 208
          156 -> 127
          157 -> 38
          158 -> 97
          159 -> 74
          160 -> 161
          161 -> 163
          162 -> 180
          163 -> 84
          164 -> 226
          165 -> 188
          166 -> 71
          167 -> 21
          168 -> 158
          169 -> 13
          170 -> 218
          171 -> 228
          172 -> 168
          173 -> 211
          174 -> 162
          175 -> 144
          176 -> 102
          177 -> 85
          178 -> 59
          179 -> 148
          180 -> 75
          181 -> 107
          182 -> 194
          183 -> 7
          184 -> 92
          185 -> 146
          186 -> 222
          187 -> 67
          188 -> 62
          189 -> 250
          190 -> 191
          191 -> 154
          192 -> 45
          193 -> 89
          194 -> 88
          195 -> 255
          196 -> 248
          197 -> 224
          198 -> 169
          199 -> 230
          200 -> 24
          201 -> 231
          202 -> 77
          203 -> 91
          204 -> 55
          205 -> 235
          206 -> 249
          207 -> 150
          208 -> 25
          209 -> 209
          210 -> 151
          211 -> 195
          212 -> 219
          213 -> 60
          214 -> 200
          215 -> 31
          216 -> 116
          217 -> 68
          218 -> 0
          219 -> 131
          220 -> 101
          221 -> 247
          222 -> 96
          223 -> 239
          224 -> 108
          225 -> 145
          226 -> 122
          227 -> 149
          228 -> 236
          229 -> 15
          230 -> 238
          231 -> 156
          232 -> 106
          233 -> 79
          234 -> 78
          235 -> 53
          236 -> 240
          237 -> 105
          238 -> 176
          239 -> 19
          240 -> 70
          241 -> 137
          242 -> 153
          243 -> 177
          244 -> 66
          245 -> 234
          246 -> 120
          247 -> 14
          248 -> 103
          249 -> 69
          250 -> 83
          251 -> 138
          252 -> 118
          253 -> 16
          254 -> 73
          else -> 212
        }
        // Two starting keys come from seed xor key: the low byte for even positions and the second
        // byte for odd ones, each reduced by the shift and wrapped into 0..255. For example, a low
        // byte of 0x20 with a shift of 0x30 gives -16, then 240.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character is decoded, its key is rotated right by 3 within 8 bits, so
            // 0b00000001 becomes 0b00100000, and then xored with the decoded character. Each later
            // character therefore depends on the ones before it at the same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls with the same index return the same String without
        // decoding again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
