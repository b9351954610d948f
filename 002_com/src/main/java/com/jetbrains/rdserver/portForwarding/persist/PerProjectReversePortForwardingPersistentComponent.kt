package com.jetbrains.rdserver.portForwarding.persist

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

/** The ports of the client that a project forwards to the host, kept with the project and forwarded again when it loads. */
@State(name = "PerProjectReversePortForwarding", storages = [Storage("reversePortForwarding.json")])
class PerProjectReversePortForwardingPersistentComponent(private val scope: CoroutineScope) :
  PerProjectPortForwardingPersistentComponentBase(),
  PersistentStateComponent<PerProjectReversePortForwardingPersistentComponent.PortsState> {

  @Serializable
  data class PortsState(val ports: List<ReverseForwardedPortInfo> = emptyList())

  @Volatile
  private var portsState = PortsState()

  override fun getState(): PortsState = portsState

  override fun loadState(state: PortsState) {
    val previous = synchronized(this) { portsState.also { portsState = state } }
    reloadPortsInternal(previous.ports, state.ports)
  }

  /** Keeps [port] among the reversed ports of the project. */
  fun persistPort(port: ForwardedPort) {
    persistPortInternal(ReverseForwardedPortInfo.of(port))
  }

  private fun persistPortInternal(portInfo: ReverseForwardedPortInfo) {
    synchronized(this) {
      if (portInfo in portsState.ports) return
      portsState = PortsState(portsState.ports + portInfo)
    }
    scope.launch(block = PerProjectReversePortForwardingPersistentComponentPersistPortInternalClosure2(portInfo))
  }

  private fun reloadPortsInternal(previous: List<ReverseForwardedPortInfo>, current: List<ReverseForwardedPortInfo>) {
    val addPorts = PerProjectReversePortForwardingPersistentComponentReloadPortsInternalAddPortsClosure()
    val removePorts = PerProjectReversePortForwardingPersistentComponentReloadPortsInternalRemovePortsClosure()
    scope.launch {
      previous.filter { it !in current }.forEach { removePorts(it) }
      current.filter { it !in previous }.forEach { addPorts(it) }
    }
  }
}
