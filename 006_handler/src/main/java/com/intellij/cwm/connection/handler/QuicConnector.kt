/*
 * Offers three ways to open a QUIC connection (direct peer-to-peer, TURN and relay), each packing
 * its arguments into a lambda object for the inherited establishConnection and returning its
 * possibly null result. A companion-level array of connection details is shared by all instances
 * and is read and replaced by the termination-reason forwarder.
 */
package com.intellij.cwm.connection.handler

import com.intellij.cwm.connection.handler.details.ConnectionDetails
import com.intellij.platform.split.connection.network.quic.QuicConnectionInfo
import com.intellij.platform.split.connection.transport.security.tls.TlsData
import com.jetbrains.codeWithMe.connection.Peer2PeerQuicEndpoint
import com.jetbrains.codeWithMe.connection.RelayData
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.quic.QuicConnectionBase
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
@ApiStatus.Experimental
class QuicConnector: QuicConnectionBase() {
  companion object {
    /**
     * Public and mutable from anywhere; the forwarder swaps in a four-element array whenever
     * connection details are current.
     */
    var cachedFrames: Array<ConnectionDetails?>? = null
    set(value: Array<ConnectionDetails?>?) {
      field = value
    }
    get() = field

    // Starts with a one-element array unless one was already set
    init {
      if (cachedFrames == null) {
        cachedFrames = arrayOfNulls(1)
      }
    }
  }

  suspend fun connectViaQuic(
    lifetime: Lifetime,
    clientQuicConnectionInfo: QuicConnectionInfo?,
    hostPeer2PeerQuicEndpoint: Peer2PeerQuicEndpoint?,
    tlsData: TlsData,
  ): QuicConnectionBase? {
    // Argument order differs per lambda: lifetime comes third here but second for TURN and relay.
    return establishConnection(QuicConnectionLambda( clientQuicConnectionInfo, hostPeer2PeerQuicEndpoint, lifetime , tlsData ) )
  }

  suspend fun connectViaTurn(
    lifetime: Lifetime,
    hostTurnQuicAddress: String?,
    clientQuicEndpoint: String?,
    tlsData: TlsData
  ): QuicConnectionBase? {
    return establishConnection(TurnConnectionLambda( hostTurnQuicAddress, lifetime, clientQuicEndpoint, tlsData) )
  }

  suspend fun connectViaRelay(
    lifetime: Lifetime,
    relayData: RelayData?,
    tlsData: TlsData
  ): QuicConnectionBase? {
    return establishConnection(RelayConnectionLambda( relayData, lifetime, tlsData) )
  }

}
