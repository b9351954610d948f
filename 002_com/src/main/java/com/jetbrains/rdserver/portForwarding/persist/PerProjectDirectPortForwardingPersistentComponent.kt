package com.jetbrains.rdserver.portForwarding.persist

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

/** The ports of the host that a project forwards to every client, kept with the project and forwarded again when it loads. */
@State(name = "PerProjectDirectPortForwarding", storages = [Storage("directPortForwarding.json")])
class PerProjectDirectPortForwardingPersistentComponent(private val scope: CoroutineScope) :
  PersistentStateComponent<PerProjectDirectPortForwardingPersistentComponent.PortsState> {

  @Serializable
  data class PortsState(val ports: List<ForwardedPortInfo> = emptyList())

  @Volatile
  private var portsState = PortsState()

  override fun getState(): PortsState = portsState

  override fun loadState(state: PortsState) {
    val previous = synchronized(this) { portsState.also { portsState = state } }
    reloadPortsInternal(previous.ports, state.ports)
  }

  /** Keeps [port] among the ports of the project. */
  fun persistPort(port: ForwardedPort) {
    persistPortInternal(ForwardedPortInfo.of(port))
  }

  private fun persistPortInternal(portInfo: ForwardedPortInfo) {
    synchronized(this) {
      if (portInfo in portsState.ports) return
      portsState = PortsState(portsState.ports + portInfo)
    }
    scope.launch(block = PerProjectDirectPortForwardingPersistentComponentPersistPortInternalClosure2(portInfo))
  }

  private fun reloadPortsInternal(previous: List<ForwardedPortInfo>, current: List<ForwardedPortInfo>) {
    val addPorts = PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalAddPortsClosure()
    val removePorts = PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalRemovePortsClosure()
    scope.launch {
      previous.filter { it !in current }.forEach { removePorts(it) }
      current.filter { it !in previous }.forEach { addPorts(it) }
    }
  }
}
