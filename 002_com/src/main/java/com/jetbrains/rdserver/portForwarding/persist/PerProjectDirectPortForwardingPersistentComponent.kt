package com.jetbrains.rdserver.portForwarding.persist

import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.Serializable

/** The ports of the host that a project forwards to every client, kept with the project and forwarded again when it loads. */
@State(name = "PerProjectDirectPortForwarding", storages = [Storage("directPortForwarding.json")])
class PerProjectDirectPortForwardingPersistentComponent(scope: CoroutineScope) :
  PerProjectPortForwardingPersistentComponentBase<ForwardedPortInfo, PerProjectDirectPortForwardingPersistentComponent.PortsState>(
    scope, PortsState::ports, ::PortsState, ::PerProjectDirectPortForwardingPersistentComponentPersistPortInternalClosure2,
    ::PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalAddPortsClosure,
    ::PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalRemovePortsClosure) {

  @Serializable
  data class PortsState(val ports: List<ForwardedPortInfo> = emptyList())

  /** Keeps [port] among the ports of the project. */
  fun persistPort(port: ForwardedPort) = persistPortInternal(ForwardedPortInfo.of(port))
}
