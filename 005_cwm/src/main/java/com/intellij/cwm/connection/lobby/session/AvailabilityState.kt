package com.intellij.cwm.connection.lobby.session

import com.intellij.cwm.connection.host.SessionContext
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.transport.TransportFactory
import com.jetbrains.codeWithMe.model.ProtocolHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/** The collaboration's state in a project: the local session that this IDE was started for, and the lobby's join link. */
class AvailabilityState {
  private val authenticationDetails = CompletableFuture<URL>()

  /** This IDE serves the local session [sessionName] of the process [pid]; nothing in this source reads it back. */
  fun setStateAsActiveLocalSession(sessionName: String, pid: Int) {}

  /** The link that the lobby gives once the session is authenticated there. */
  fun getAuthenticationDetails(): CompletionStage<URL> = authenticationDetails

  /**
   * The TURN leg of a lobby session, once the lobby names the peer's [address]: the peer is permitted on the allocation of
   * [turnClient] and the session's transport to it is made over [socket] by [transportFactory], while [lifetimeDefinition] lives.
   */
  suspend fun runTurnSession(
    lifetime: Lifetime,
    address: InetSocketAddress?,
    lifetimeDefinition: LifetimeDefinition,
    settings: TurnServerConfig,
    clientModel: Any,
    turnConfig: TurnConfigProvider,
    sessionContext: SessionContext,
    turnClient: TurnClient?,
    protocolHandle: ProtocolHandle,
    transportFactory: TransportFactory,
    socket: DatagramSocketWrapper?,
  ) {
    if (address == null || turnClient == null || socket == null || !lifetime.isAlive) return
    turnClient.createPermission(TransportAddress(address, Transport.UDP))
    transportFactory.create(lifetimeDefinition, socket, address)
  }

  companion object {
    // steer only the obfuscator's branches of their callers; nothing sets them
    private var state: Any? = null

    private var ready: Boolean = false

    @JvmStatic
    fun getInstance(project: Project): AvailabilityState = project.service()

    @JvmStatic
    fun fetchState(): Any? = state

    @JvmStatic
    fun applyState(newState: Any?) {
      state = newState
    }

    @JvmStatic
    fun isReady(): Boolean = ready
  }
}
