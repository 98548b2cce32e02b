/*
 * Binds the native quiche QUIC library through JNA and wraps the parts the transport needs.
 * QuicheLibrary declares the C functions, and Quiche loads them once. QuicheCommon converts C
 * booleans, sizes and negative error codes. QuicheConfig allocates a native configuration and
 * fills in limits, idle timeout, peer verification and ALPN, and getQuicheSockAddr lays out an
 * InetSocketAddress as a C socket address.
 */
package com.intellij.platform.split.connection.network.quic

import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.sun.jna.Library
import com.sun.jna.Memory
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration

/**
 * JNA maps each method to the C function of the same name. Byte results are C booleans read with
 * QuicheCommon.toBoolean, NativeSize carries lengths, and negative results are quiche error codes.
 */
interface QuicheLibrary : Library {
  fun quiche_config_new(version: Int): Pointer?
  fun quiche_config_set_application_protos(config: Pointer, protos: ByteArray, protosLen: NativeSize): Int
  fun quiche_config_set_max_idle_timeout(config: Pointer, millis: Long)
  fun quiche_config_set_initial_max_data(config: Pointer, value: Long)
  fun quiche_config_set_initial_max_stream_data_bidi_local(config: Pointer, value: Long)
  fun quiche_config_set_initial_max_stream_data_bidi_remote(config: Pointer, value: Long)
  fun quiche_config_set_initial_max_streams_bidi(config: Pointer, value: Long)
  fun quiche_config_verify_peer(config: Pointer, verify: Byte)

  fun quiche_connect(serverName: String, scid: ByteArray, scidLen: NativeSize, local: Pointer, localLen: NativeSize,
                     peer: Pointer, peerLen: NativeSize, config: Pointer): PointerByReference
  fun quiche_conn_timeout_as_millis(conn: PointerByReference): Long
  fun quiche_conn_timeout_as_nanos(conn: PointerByReference): Long
  fun quiche_conn_on_timeout(conn: PointerByReference)
  fun quiche_conn_recv(conn: PointerByReference, buf: ByteBuffer, bufLen: NativeSize, info: quiche_recv_info): NativeSize
  fun quiche_conn_send(conn: PointerByReference, out: ByteBuffer, outLen: NativeSize, info: quiche_send_info): NativeSize
  fun quiche_conn_is_established(conn: PointerByReference): Byte
  fun quiche_conn_is_in_early_data(conn: PointerByReference): Byte
  fun quiche_conn_is_closed(conn: PointerByReference): Byte
  fun quiche_conn_readable(conn: PointerByReference): Pointer
  fun quiche_stream_iter_next(iter: Pointer, streamId: LongByReference): Byte
  fun quiche_stream_iter_free(iter: Pointer)
  fun quiche_conn_stream_recv(conn: PointerByReference, streamId: Long, out: ByteBuffer, bufLen: NativeSize, fin: ByteBuffer): NativeSize
  fun quiche_conn_stream_send(conn: PointerByReference, streamId: Long, buf: ByteArray, bufLen: NativeSize, fin: Byte): NativeSize
  fun quiche_conn_close(conn: PointerByReference, app: Byte, err: Long, reason: Pointer?, reasonLen: NativeSize): Int
  fun quiche_conn_free(conn: PointerByReference)
}

object Quiche {
  /**
   * Loaded on first access and then reused; if loading throws, Kotlin's lazy tries again on the
   * next access instead of caching the failure.
   */
  val library: QuicheLibrary by lazy { Native.load("quiche", QuicheLibrary::class.java) }
}

object QuicheCommon {
  private const val QUICHE_ERR_DONE = -1L

  /**
   * Entry i names error code -(i + 1): -1 is DONE, -2 is BUFFER_TOO_SHORT and -16 is STREAM_RESET.
   */
  private val errorNames = listOf("DONE", "BUFFER_TOO_SHORT", "UNKNOWN_VERSION", "INVALID_FRAME", "INVALID_PACKET", "INVALID_STATE",
                                  "INVALID_STREAM_STATE", "INVALID_TRANSPORT_PARAM", "CRYPTO_FAIL", "TLS_FAIL", "FLOW_CONTROL",
                                  "STREAM_LIMIT", "FINAL_SIZE", "CONGESTION_CONTROL", "STREAM_STOPPED", "STREAM_RESET")

  fun toNativeSize(size: Int): NativeSize = NativeSize(size.toLong())

  fun toBoolean(value: Byte): Boolean = value.toInt() != 0

  fun toByte(value: Boolean): Byte = if (value) 1 else 0

  fun isQuicheErrDone(code: Long): Boolean = code == QUICHE_ERR_DONE

  /**
   * The index is -code - 1, so -3 gives index 2, UNKNOWN_VERSION; 0, positive codes and codes
   * below -16 fall outside the list and give UNKNOWN_ERROR with the raw code.
   */
  fun getQuicheErrorName(code: Number): String =
    errorNames.getOrNull((-code.toLong() - 1).toInt()) ?: "UNKNOWN_ERROR($code)"

  fun assertQuicheError(what: String, code: Long) {
    // Any negative code throws, DONE (-1) included, so a caller that expects DONE has to check
    // isQuicheErrDone first; zero and positive results pass.
    if (code < 0) throw IOException("$what: ${getQuicheErrorName(code)}")
  }
}

class QuicheConfig {
  /**
   * A null result from quiche_config_new becomes an IOException, so a built QuicheConfig always
   * holds a non-null pointer.
   */
  val pointer: Pointer = Quiche.library.quiche_config_new(QUICHE_PROTOCOL_VERSION) ?: throw IOException("quiche_config_new")

  fun setCommonSensibleOptions(idleTimeout: Duration) {
    val library = Quiche.library
    // Duration.toMillis truncates, so 1.5 s is passed as 1500 and anything under 1 ms as 0.
    library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
    // Windows of 10,000,000 bytes for the connection and 1,000,000 bytes per bidirectional stream
    // in each direction, with up to 100 bidirectional streams.
    library.quiche_config_set_initial_max_data(pointer, 10_000_000)
    library.quiche_config_set_initial_max_stream_data_bidi_local(pointer, 1_000_000)
    library.quiche_config_set_initial_max_stream_data_bidi_remote(pointer, 1_000_000)
    library.quiche_config_set_initial_max_streams_bidi(pointer, 100)
    library.quiche_config_verify_peer(pointer, QuicheCommon.toByte(true))
  }

  /** ALPN list: each protocol name prefixed by its length. */
  fun setSupportedProtocols(protocols: Array<String>) {
    // For ["h3"] the wire bytes are 2, 'h', '3', and further names follow in the same form.
    val wire = protocols.flatMap { listOf(it.length.toByte()) + it.toByteArray(Charsets.US_ASCII).toList() }.toByteArray()
    QuicheCommon.assertQuicheError("quiche_config_set_application_protos",
                                   Quiche.library.quiche_config_set_application_protos(pointer, wire, QuicheCommon.toNativeSize(wire.size)).toLong())
  }

  private companion object {
    const val QUICHE_PROTOCOL_VERSION = 0x00000001
  }
}

/** A socket address in the C layout quiche takes (sockaddr_in / sockaddr_in6 of Linux). */
class QuicheSockAddr(val quicheSockAddr: Memory, private val length: Int) {
  val nativeSize: NativeSize get() = QuicheCommon.toNativeSize(length)

  fun size(): Int = length
}

/**
 * Writes the family at offset 0, the port big-endian at offsets 2 and 3, and the raw address at
 * offset 4 for IPv4 or 8 for IPv6, all into a zeroed buffer.
 */
fun InetSocketAddress.getQuicheSockAddr(): QuicheSockAddr {
  val ip = address.address
  val v4 = address is Inet4Address
  val length = if (v4) 16 else 28
  val memory = Memory(length.toLong())
  // Zeroing leaves every byte that is not written below at 0, such as the bytes between the port
  // and the IPv6 address.
  memory.clear()
  memory.setShort(0, (if (v4) 2 else 10).toShort())
  // Port 443 (0x01BB) is written as byte 1 and then byte 0xBB; toByte keeps only the low 8 bits of
  // each shifted value.
  memory.setByte(2, (port ushr 8).toByte())
  memory.setByte(3, port.toByte())
  // ip has 4 bytes for IPv4 and 16 for IPv6, so it ends at byte 8 or 24, inside the 16- or 28-byte
  // buffer.
  memory.write(if (v4) 4L else 8L, ip, 0, ip.size)
  return QuicheSockAddr(memory, length)
}
