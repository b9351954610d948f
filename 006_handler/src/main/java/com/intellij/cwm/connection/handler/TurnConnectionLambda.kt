package com.intellij.cwm.connection.handler

import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.quic.QuicClientStreamTransport
import com.intellij.platform.split.connection.network.quic.QuicStreamTransport
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.network.turn.TurnDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnError
import com.intellij.platform.split.connection.transport.security.tls.TlsData
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.quic.QuicConnectionBase
import java.net.InetSocketAddress
import java.net.URI
import org.ice4j.Transport
import org.ice4j.TransportAddress

/**
 * Opens QUIC over TURN: the client allocates a relayed address on its TURN server, [clientQuicEndpoint]
 * (`user:password@host:port`), lets the host's relayed address, [hostTurnQuicAddress] (`host:port`), send to it, and
 * connects to the host through the relay. Nothing without either.
 */
internal class TurnConnectionLambda(
  private val hostTurnQuicAddress: String?,
  private val lifetime: Lifetime,
  private val clientQuicEndpoint: String?,
  private val tlsData: TlsData,
) : suspend () -> QuicStreamTransport? {
  override suspend fun invoke(): QuicStreamTransport? {
    val host = URI("//" + (hostTurnQuicAddress ?: return null))
    val server = URI("//" + (clientQuicEndpoint ?: return null))
    val (username, password) = server.userInfo.split(':', limit = 2)
    val hostAddress = TransportAddress(InetSocketAddress(host.host, host.port), Transport.UDP)
    val turnClient = TurnClient(lifetime, DatagramSocketWrapper(lifetime), InetSocketAddress(server.host, server.port), username, password)
    if (!turnClient.allocate().isSucceeded) throw TurnError("No TURN allocation at ${turnClient.serverAddress}")
    if (!turnClient.createPermission(hostAddress).isSucceeded) throw TurnError("No TURN permission for $hostAddress")
    return QuicClientStreamTransport(lifetime, TurnDatagramSocketWrapper(lifetime, turnClient), hostAddress, tlsData.serverName,
                                     QuicConnectionBase.IDLE_TIMEOUT)
  }
}
