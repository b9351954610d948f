/*
 * Gathers the values a TURN session needs and, when called with a lifetime and optional address,
 * passes them all to the owning availability state to run it.
 */
package com.intellij.cwm.connection.lobby.session

import com.intellij.cwm.connection.host.ClientModelProvider
import com.intellij.cwm.connection.host.SessionContext
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.transport.TransportFactory
import com.jetbrains.codeWithMe.model.ProtocolHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.InetSocketAddress
import kotlin.jvm.internal.Ref

/**
 * Both Ref holders are read only when invoke runs, so a client or socket stored after construction
 * is the one passed on, and either may be null.
 */
internal class TurnSetupLambda(
  private val owner: AvailabilityState,
  private val lifetimeDefinition: LifetimeDefinition,
  private val settings: TurnServerConfig,
  private val clientProvider: ClientModelProvider,
  private val turnConfig: TurnConfigProvider,
  private val sessionContext: SessionContext,
  private val turnClientRef: Ref.ObjectRef<TurnClient?>,
  private val protocolHandle: ProtocolHandle,
  private val lazyFactory: Lazy<TransportFactory>,
  private val socketRef: Ref.ObjectRef<DatagramSocketWrapper?>,
) {
  suspend operator fun invoke(lifetime: Lifetime, address: InetSocketAddress?) {
    // The model is requested from the provider on each call, not captured at construction.
    val clientModel = clientProvider.provideModel()
    // Reading lazyFactory.value builds the transport factory on first use and reuses it
    // afterwards; address is forwarded as given, null included.
    owner.runTurnSession(lifetime, address, lifetimeDefinition, settings, clientModel, turnConfig, sessionContext, turnClientRef.element, protocolHandle, lazyFactory.value, socketRef.element)
  }
}
