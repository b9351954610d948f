package com.intellij.cwm.connection.handler

import com.intellij.platform.split.connection.network.quic.QuicClientStreamTransport
import com.intellij.platform.split.connection.network.quic.QuicConnectionInfo
import com.intellij.platform.split.connection.network.quic.QuicStreamTransport
import com.intellij.platform.split.connection.transport.security.tls.TlsData
import com.jetbrains.codeWithMe.connection.Peer2PeerQuicEndpoint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.quic.QuicConnectionBase

/** Opens QUIC peer-to-peer: from the client's socket straight to the host's endpoint; nothing without either. */
internal class QuicConnectionLambda(
  private val clientQuicConnectionInfo: QuicConnectionInfo?,
  private val hostPeer2PeerQuicEndpoint: Peer2PeerQuicEndpoint?,
  private val lifetime: Lifetime,
  private val tlsData: TlsData,
) : suspend () -> QuicStreamTransport? {
  override suspend fun invoke(): QuicStreamTransport? {
    val socket = clientQuicConnectionInfo?.socket ?: return null
    val endpoint = hostPeer2PeerQuicEndpoint ?: return null
    return QuicClientStreamTransport(lifetime, socket, endpoint.address, tlsData.serverName, QuicConnectionBase.IDLE_TIMEOUT)
  }
}
