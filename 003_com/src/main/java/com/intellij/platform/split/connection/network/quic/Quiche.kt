package com.intellij.platform.split.connection.network.quic

import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.nio.ByteBuffer

/**
 * The functions of the native quiche library (quiche.h) that the QUIC transport calls; a C `bool` is a [Byte], a
 * `ssize_t` or `size_t` a [NativeSize], and a `quiche_conn *` or `quiche_stream_iter *` a [PointerByReference].
 */
@Suppress("FunctionName")
interface Quiche : Library {
  companion object {
    /** The loaded library; loading fails with [UnsatisfiedLinkError] where no libquiche is installed, on each use. */
    val library: Quiche by lazy { Native.load("quiche", Quiche::class.java) }
  }

  fun quiche_config_new(version: Int): Pointer

  fun quiche_config_set_application_protos(config: Pointer, protos: ByteArray, protosLen: NativeSize): Int

  fun quiche_config_set_max_idle_timeout(config: Pointer, millis: Long)

  fun quiche_config_set_initial_max_data(config: Pointer, value: Long)

  fun quiche_config_set_initial_max_stream_data_bidi_local(config: Pointer, value: Long)

  fun quiche_config_set_initial_max_stream_data_bidi_remote(config: Pointer, value: Long)

  fun quiche_config_set_initial_max_streams_bidi(config: Pointer, value: Long)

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

  fun quiche_conn_readable(conn: PointerByReference): PointerByReference

  fun quiche_stream_iter_next(iter: PointerByReference, streamId: LongByReference): Byte

  fun quiche_stream_iter_free(iter: PointerByReference)

  fun quiche_conn_stream_recv(conn: PointerByReference, streamId: Long, out: ByteBuffer, bufLen: NativeSize, fin: ByteBuffer): NativeSize

  fun quiche_conn_stream_send(conn: PointerByReference, streamId: Long, buf: ByteArray, bufLen: NativeSize, fin: Byte): NativeSize

  fun quiche_conn_close(conn: PointerByReference, app: Byte, err: Long, reason: Pointer, reasonLen: NativeSize): Int

  fun quiche_conn_free(conn: PointerByReference)
}
