package com.intellij.platform.split.connection.network.quic

import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.ochafik.lang.jnaerator.runtime.NativeSize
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
import java.nio.ByteOrder
import java.time.Duration

/** The native quiche library, loaded when first used. */
internal object Quiche {
  val library: QuicheLibrary by lazy { Native.load("quiche", QuicheLibrary::class.java) }
}

/** The functions of quiche.h that the QUIC transport calls. */
@Suppress("FunctionName")
internal interface QuicheLibrary : Library {
  fun quiche_config_new(version: Int): Pointer
  fun quiche_config_set_max_idle_timeout(config: Pointer, millis: Long)
  fun quiche_config_set_initial_max_data(config: Pointer, bytes: Long)
  fun quiche_config_set_initial_max_stream_data_bidi_local(config: Pointer, bytes: Long)
  fun quiche_config_set_initial_max_stream_data_bidi_remote(config: Pointer, bytes: Long)
  fun quiche_config_set_initial_max_streams_bidi(config: Pointer, streams: Long)
  fun quiche_config_set_application_protos(config: Pointer, protos: ByteArray, length: NativeSize): Int
  fun quiche_connect(serverName: String, scid: ByteArray, scidLength: NativeSize, local: Pointer, localLength: Int, peer: Pointer,
                     peerLength: Int, config: Pointer): PointerByReference
  fun quiche_conn_recv(conn: PointerByReference, buf: ByteBuffer, length: NativeSize, info: quiche_recv_info): NativeSize
  fun quiche_conn_send(conn: PointerByReference, buf: ByteBuffer, length: NativeSize, info: quiche_send_info): NativeSize
  fun quiche_conn_timeout_as_millis(conn: PointerByReference): Long
  fun quiche_conn_timeout_as_nanos(conn: PointerByReference): Long
  fun quiche_conn_on_timeout(conn: PointerByReference)
  fun quiche_conn_is_established(conn: PointerByReference): Byte
  fun quiche_conn_is_in_early_data(conn: PointerByReference): Byte
  fun quiche_conn_is_closed(conn: PointerByReference): Byte
  fun quiche_conn_readable(conn: PointerByReference): Pointer
  fun quiche_stream_iter_next(iter: Pointer, streamId: LongByReference): Byte
  fun quiche_stream_iter_free(iter: Pointer)
  fun quiche_conn_stream_recv(conn: PointerByReference, streamId: Long, buf: ByteBuffer, length: NativeSize, fin: ByteBuffer): NativeSize
  fun quiche_conn_stream_send(conn: PointerByReference, streamId: Long, buf: ByteArray, length: NativeSize, fin: Byte): NativeSize
  fun quiche_conn_close(conn: PointerByReference, app: Byte, err: Long, reason: Pointer?, length: NativeSize): Int
  fun quiche_conn_free(conn: PointerByReference)
}

/** A quiche configuration of the QUIC version that quiche.h names QUICHE_PROTOCOL_VERSION. */
internal class QuicheConfig {
  val pointer: Pointer = Quiche.library.quiche_config_new(QUICHE_PROTOCOL_VERSION)

  /** One bidirectional stream with room for a full window of data each way, closed after [idleTimeout] without packets. */
  fun setCommonSensibleOptions(idleTimeout: Duration) {
    Quiche.library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
    Quiche.library.quiche_config_set_initial_max_data(pointer, MAX_DATA)
    Quiche.library.quiche_config_set_initial_max_stream_data_bidi_local(pointer, MAX_DATA)
    Quiche.library.quiche_config_set_initial_max_stream_data_bidi_remote(pointer, MAX_DATA)
    Quiche.library.quiche_config_set_initial_max_streams_bidi(pointer, 100)
  }

  /** The application protocols offered, each as a length-prefixed entry. */
  fun setSupportedProtocols(vararg protocols: String) {
    val wire = protocols.flatMap { listOf(it.length.toByte()) + it.toByteArray().toList() }.toByteArray()
    QuicheCommon.assertQuicheError("quiche_config_set_application_protos", Quiche.library.quiche_config_set_application_protos(pointer, wire, NativeSize(wire.size.toLong())).toLong())
  }

  private companion object {
    private const val QUICHE_PROTOCOL_VERSION = 1
    private const val MAX_DATA = 10_000_000L
  }
}

/** The conversions between quiche's C values and Kotlin's, and its errors. */
internal object QuicheCommon {
  private const val QUICHE_ERR_DONE = -1L

  fun toNativeSize(size: Int): NativeSize = NativeSize(size.toLong())

  fun toBoolean(value: Byte): Boolean = value.toInt() != 0

  fun toByte(value: Boolean): Byte = if (value) 1 else 0

  fun isQuicheErrDone(code: Long): Boolean = code == QUICHE_ERR_DONE

  fun getQuicheErrorName(code: Int): String = "quiche error $code"

  /** Fails with what [call] returned, if it is one of quiche's errors (below zero). */
  fun assertQuicheError(call: String, code: Long) {
    if (code < 0) throw IOException("$call: ${getQuicheErrorName(code.toInt())}")
  }
}

/** A socket address in native memory, laid out as Linux's sockaddr_in or sockaddr_in6. */
internal class QuicheSockAddr(val quicheSockAddr: Memory) {
  val nativeSize: Int get() = size()

  fun size(): Int = quicheSockAddr.size().toInt()
}

internal fun getQuicheSockAddr(address: InetSocketAddress): QuicheSockAddr {
  val ip = address.address.address
  val ipv4 = address.address is Inet4Address
  val bytes = ByteBuffer.allocate(if (ipv4) 16 else 28)
  bytes.order(ByteOrder.nativeOrder()).putShort(if (ipv4) 2 else 10)
  bytes.order(ByteOrder.BIG_ENDIAN).putShort(address.port.toShort())
  if (!ipv4) bytes.putInt(0)
  bytes.put(ip)
  val memory = Memory(bytes.capacity().toLong())
  memory.write(0, bytes.array(), 0, bytes.capacity())
  return QuicheSockAddr(memory)
}
