package com.jetbrains.thinclient

import com.intellij.cwm.connection.handler.ConnectionStateHandler
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.lifetime
import com.intellij.platform.split.connection.link.ClosedState
import com.intellij.platform.split.connection.link.ConnectedState
import com.intellij.platform.split.connection.link.FailedState
import com.intellij.platform.split.connection.link.LostState
import com.intellij.platform.split.connection.link.WireState
import com.intellij.platform.split.connection.session.LinkInfo
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.thinclient.connection.BackendSession
import com.jetbrains.thinclient.connection.ClientConnectionManager
import com.jetbrains.thinclient.connection.ClientTransport
import com.jetbrains.thinclient.connection.ConnectionContext
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.PingTracker
import com.jetbrains.thinclient.connection.StringTable
import com.jetbrains.thinclient.connection.ThinClientContext
import com.jetbrains.thinclient.connection.errors.ConnectionDeclined
import com.jetbrains.thinclient.connection.refresh.enterState
import com.jetbrains.thinclient.link.LinkConnectionLoop
import com.jetbrains.thinclient.link.remDevLinkFlowType
import com.jetbrains.thinclient.refresh.ConnectionStates
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import java.net.URI

/**
 * The thin client's start: `thinClient tcp://ADDRESS:PORT#token=TOKEN` joins the host that printed that link. The start ends
 * once the host has taken the client, or fails with the error that ended the connection; a client that the host declined ends
 * with the declined reason, and once the host goes, the client's end handler ends the client.
 */
class ThinClientStarter : ApplicationStarter {
  override suspend fun start(args: List<String>) {
    val link = URI(args.getOrNull(1) ?: throw IllegalArgumentException("give the link that the host printed"))
    val info = ConnectionInfo(url = URI(link.scheme, null, link.host, link.port, null, null, null).toString(),
                              token = link.fragment?.removePrefix("token="))
    remDevLinkFlowType = link.scheme
    // the connection's lifetime, ended once the user has read why it failed
    val lifetime = application.lifetime.createNested()
    val transport = ClientTransport(lifetime, ClientSessionsUtil.getCurrentSession(application).clientId, "${link.host}:${link.port}")
    val manager = ClientConnectionManager(ConnectionContext(lifetime, transport, LinkInfo(info.url, link.scheme), PingTracker()))
    val joined = CompletableDeferred<WireState>()
    transport.wireState.advise(lifetime) { state -> onWireState(manager, state, joined) }
    lifetime.launch { runCatching { manager.collectConnectionInfo(MutableStateFlow(info)) }.onFailure(joined::completeExceptionally) }
    val state = try {
      joined.await()
    }
    catch (e: Exception) {
      LinkConnectionLoop(lifetime).handleConnectionFailure(e)?.join()
      // the client's end handler ends a declined client
      if (e is ConnectionDeclined) service<ConnectionStateHandler>().onConnectionStateChanged(ConnectionStateKind.Declined(e.reason))
      throw e
    }
    // the client that joins by the host's own link controls the host; the host tells no build
    ThinClientContext.instance.joined(BackendSession(transport.clientId.value, null, true, transport.peerName), manager.context.linkInfo)
    LOG.info("joined ${transport.peerName}: the wire is $state")
  }

  private fun onWireState(manager: ClientConnectionManager, state: WireState, joined: CompletableDeferred<WireState>) {
    try {
      manager.onWireStateChanged(state)
    }
    catch (e: ConnectionDeclined) {
      LOG.warn(e.message)
      joined.completeExceptionally(e)
      return
    }
    when (state) {
      ConnectedState -> joined.complete(state)
      ClosedState, LostState, is FailedState -> {
        // a wire that ends before the host took it ends the start; one that ends later, the client
        if (!joined.completeExceptionally(IllegalStateException("the wire to the host ended: $state"))) {
          LOG.info("the host has gone: the wire is $state")
          application.lifetime.launch { ConnectionStates.DISCONNECTED.enterState(StringTable.CLIENT_DISCONNECTED.text()) }
        }
      }
    }
  }

  private companion object {
    private val LOG = Logger.getInstance(ThinClientStarter::class.java)
  }
}
