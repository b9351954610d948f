package com.intellij.cwm.connection.handler

import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.quic.QuicClientStreamTransport
import com.intellij.platform.split.connection.network.quic.QuicStreamTransport
import com.intellij.platform.split.connection.transport.security.tls.TlsData
import com.jetbrains.codeWithMe.connection.RelayData
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.quic.QuicConnectionBase

/** Opens QUIC over a relay: from a new UDP socket to the relay, which forwards to the host; nothing without a relay. */
internal class RelayConnectionLambda(
  private val relayData: RelayData?,
  private val lifetime: Lifetime,
  private val tlsData: TlsData,
) : suspend () -> QuicStreamTransport? {
  override suspend fun invoke(): QuicStreamTransport? {
    val relay = relayData ?: return null
    return QuicClientStreamTransport(lifetime, DatagramSocketWrapper(lifetime), relay.address, tlsData.serverName,
                                     QuicConnectionBase.IDLE_TIMEOUT)
  }
}
