/*
 * Holds persisted ports against the live managers. Saving a port forwards it, through the global
 * manager when direct or the per-client manager when reversed, and maps its info to the resulting
 * port. Removing takes the mapping out and removes that port on the EDT. The two maps are the only
 * state, so a remove acts only on ports that a save mapped. A save logs and returns without a
 * mapping when forwarding is off or fails.
 */
package com.jetbrains.rdserver.portForwarding.persist

import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.portForwarding.internal.GlobalPortForwardingManagerImpl
import com.jetbrains.rdserver.portForwarding.internal.PerClientPortForwardingManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/** Keeps the ports that the projects persist forwarded to every client while their projects hold them. */
class PortForwardingPersistentManager {
  companion object {
    private val logger = Logger.getInstance(PortForwardingPersistentManager::class.java)

    fun getInstance(): PortForwardingPersistentManager = service()
  }

  /**
   * Keyed by info. ForwardedPortInfo is a data class, so infos with equal number, type and labels
   * share one entry.
   */
  private val directPorts = ConcurrentHashMap<ForwardedPortInfo, ForwardedPort>()
  /**
   * The same for reversed ports, which the per-client manager forwards.
   */
  private val reversePorts = ConcurrentHashMap<ReverseForwardedPortInfo, ForwardedPort>()

  /** Forwards the persisted port [info] unless it is forwarded already, and keeps it. */
  suspend fun saveDirectPort(info: ForwardedPortInfo) {
    val manager = service<GlobalPortForwardingManagerImpl>()
    // The port stays unmapped, so a later removeDirectPort for it does nothing.
    if (!manager.isPortForwardingEnabled()) {
      logger.warn("port forwarding is off: the persisted port ${info.portNumber} is not forwarded")
      return
    }
    // The list is read on the EDT, where tryForwardPort and removePort also run.
    val forwarded = withContext(Dispatchers.EDT) {
      ForwardedPortsFilter.filterBackendForwardedPorts(manager.forwardedPorts, info.portNumber).firstOrNull()
    }
    // A port already forwarded is mapped instead of forwarded twice, so a later remove also stops
    // that port. For example, with port 3000 forwarded, info for 3000 maps to the existing port.
    val port = forwarded ?: when (val result = manager.tryForwardPort(info.portNumber, info.type, info.labels)) {
      is PortForwardingResult.Success -> result.port
      is PortForwardingResult.Error -> {
        logger.warn("the persisted port ${info.portNumber} is not forwarded: ${result.message}")
        return
      }
    }
    // Reached only with a port, and a repeated save of an equal info replaces the entry.
    directPorts[info] = port
  }

  /** Stops forwarding the persisted port [info]. */
  suspend fun removeDirectPort(info: ForwardedPortInfo) {
    // The entry is removed atomically before the EDT hop, so a second call for the same info
    // returns here.
    val port = directPorts.remove(info) ?: return
    withContext(Dispatchers.EDT) {
      service<GlobalPortForwardingManagerImpl>().removePort(port)
    }
  }

  /** Forwards the persisted port [info] of the client to the host again, and keeps it. */
  suspend fun saveReversePort(info: ReverseForwardedPortInfo) {
    val manager = service<PerClientPortForwardingManagerImpl>()
    if (!manager.isPortForwardingEnabled()) {
      logger.warn("port forwarding is off: the persisted reversed port ${info.portNumber} is not forwarded")
      return
    }
    // Unlike the direct save, there is no check for an existing forward. Each save asks for a new
    // reversed forward, and its success overwrites any earlier entry.
    when (val result = manager.tryForwardPort(info.portNumber, PortDirectionType.REVERSED, info.type, labels = info.labels)) {
      is PortForwardingResult.Success -> reversePorts[info] = result.port
      is PortForwardingResult.Error -> logger.warn("the persisted reversed port ${info.portNumber} is not forwarded: ${result.message}")
    }
  }

  /** Stops forwarding the persisted port [info] of the client. */
  suspend fun removeReversePort(info: ReverseForwardedPortInfo) {
    // Unmapped infos return at once, as in removeDirectPort.
    val port = reversePorts.remove(info) ?: return
    withContext(Dispatchers.EDT) {
      service<PerClientPortForwardingManagerImpl>().removePort(port)
    }
  }
}
