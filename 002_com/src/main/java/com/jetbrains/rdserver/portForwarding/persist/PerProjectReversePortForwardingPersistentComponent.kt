package com.jetbrains.rdserver.portForwarding.persist

import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.Serializable

/** The ports of the client that a project forwards to the host, kept with the project and forwarded again when it loads. */
@State(name = "PerProjectReversePortForwarding", storages = [Storage("reversePortForwarding.json")])
class PerProjectReversePortForwardingPersistentComponent(scope: CoroutineScope) :
  PerProjectPortForwardingPersistentComponentBase<ReverseForwardedPortInfo, PerProjectReversePortForwardingPersistentComponent.PortsState>(
    scope, PortsState::ports, ::PortsState, ::PerProjectReversePortForwardingPersistentComponentPersistPortInternalClosure2,
    ::PerProjectReversePortForwardingPersistentComponentReloadPortsInternalAddPortsClosure,
    ::PerProjectReversePortForwardingPersistentComponentReloadPortsInternalRemovePortsClosure) {

  @Serializable
  data class PortsState(val ports: List<ReverseForwardedPortInfo> = emptyList())

  /** Keeps [port] among the reversed ports of the project. */
  fun persistPort(port: ForwardedPort) = persistPortInternal(ReverseForwardedPortInfo.of(port))
}
