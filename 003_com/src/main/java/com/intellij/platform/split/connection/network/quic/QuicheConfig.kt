package com.intellij.platform.split.connection.network.quic

import com.sun.jna.Pointer
import java.time.Duration

/** A quiche configuration (`quiche_config`) for QUIC version 1, at [pointer]. */
class QuicheConfig {
  val pointer: Pointer = Quiche.library.quiche_config_new(QUIC_VERSION_1)

  /** The idle timeout, and flow-control limits that let one bidirectional stream carry the data both ways. */
  fun setCommonSensibleOptions(idleTimeout: Duration) {
    Quiche.library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
    Quiche.library.quiche_config_set_initial_max_data(pointer, MAX_DATA)
    Quiche.library.quiche_config_set_initial_max_stream_data_bidi_local(pointer, MAX_DATA)
    Quiche.library.quiche_config_set_initial_max_stream_data_bidi_remote(pointer, MAX_DATA)
    Quiche.library.quiche_config_set_initial_max_streams_bidi(pointer, MAX_STREAMS)
  }

  /** The application protocols (ALPN) offered, in the wire form: each name after a byte of its length. */
  fun setSupportedProtocols(vararg protocols: String) {
    val wire = protocols.flatMap { listOf(it.length.toByte()) + it.toByteArray().toList() }.toByteArray()
    val result = Quiche.library.quiche_config_set_application_protos(pointer, wire, QuicheCommon.toNativeSize(wire.size))
    QuicheCommon.assertQuicheError("quiche_config_set_application_protos", result.toLong())
  }

  private companion object {
    const val QUIC_VERSION_1 = 0x00000001
    const val MAX_DATA = 10_000_000L
    const val MAX_STREAMS = 100L
  }
}
