package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.platform.split.connection.l.B
import com.intellij.platform.split.connection.link.ClosedState
import com.intellij.platform.split.connection.link.ConnectedState
import com.intellij.platform.split.connection.link.DeclinedState
import com.intellij.platform.split.connection.link.DisconnectedState
import com.intellij.platform.split.connection.link.FailedState
import com.intellij.platform.split.connection.link.LostState
import com.intellij.platform.split.connection.link.WireState
import com.intellij.platform.split.connection.link.handshake.Handshake
import com.intellij.platform.split.connection.link.transport.endpoint.ConnectionEndpoint
import com.intellij.platform.split.connection.state2.ConnectionFailure
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.io.IOException

/**
 * The client's wire to the host [peerName]: once an endpoint is attached, its [wireState] follows the host's decision on the
 * wire, and once it is activated, the wire's end.
 */
class ClientTransport(private val lifetime: Lifetime, val clientId: ClientId, val peerName: String) {
  val name: String = "wire of ${clientId.value} to $peerName"

  val wireState: Property<WireState> = Property(DisconnectedState)

  @Volatile
  private var endpoint: ConnectionEndpoint? = null

  /** Goes on over [endpoint], whose handshake the host took: the wire leaves the disconnected state with the host's decision. */
  fun attach(endpoint: ConnectionEndpoint) {
    this.endpoint = endpoint
    lifetime.launch(Dispatchers.IO) {
      val decision = endpoint.incoming.receiveCatching().getOrNull()
      wireState.value = if (decision == null) ended(endpoint) else toWireState(Handshake.decision(decision))
    }
  }

  /** The wire carries the session from now on: its end is told as its state. */
  fun activate() {
    val endpoint = endpoint ?: return
    if (wireState.value != ConnectedState) return
    LOG.info("$name is active over ${endpoint.name}")
    lifetime.launch(Dispatchers.IO) {
      // what the session sends is carried in memory by the protocol, so nothing more comes over the wire until it ends
      while (endpoint.incoming.receiveCatching().isSuccess) continue
      wireState.value = ended(endpoint)
    }
  }

  private fun ended(endpoint: ConnectionEndpoint): WireState =
    if (endpoint.connection.connected.value is ConnectionFailure) LostState else ClosedState

  private fun toWireState(decision: B): WireState = when (decision) {
    B.ACCEPTED -> ConnectedState
    B.USER_DECLINED -> DeclinedState(ConnectionDeclineReason.UserDeclined)
    B.GUEST_LIMIT_REACHED -> DeclinedState(ConnectionDeclineReason.GuestLimitReached)
    B.DECLINED -> DeclinedState(ConnectionDeclineReason.OtherControllerLaunched)
    B.PASSWORD_REQUIRED -> FailedState(IOException("the host asks for a password"))
  }

  override fun toString(): String = name

  private companion object {
    private val LOG = Logger.getInstance(ClientTransport::class.java)
  }
}
