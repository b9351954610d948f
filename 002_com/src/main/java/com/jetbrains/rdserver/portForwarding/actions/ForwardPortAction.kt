package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.portForwarding.internal.GlobalPortForwardingManagerImpl
import com.jetbrains.rdserver.portForwarding.persist.PerProjectDirectPortForwardingPersistentComponent
import kotlinx.coroutines.runBlocking

/** Forwards a suggested port of the host to every client and keeps it among the ports of the project. */
class ForwardPortAction {
  companion object {
    private val logger = Logger.getInstance(ForwardPortAction::class.java)

    /** Whether the port [hostPort] of the host is forwarded to every client. */
    fun isPortForwarded(hostPort: Int): Boolean =
      ForwardedPortsFilter.filterBackendForwardedPorts(service<GlobalPortForwardingManagerImpl>().forwardedPorts, hostPort).isNotEmpty()

    /** Forwards the port of [suggestion] and persists it in [project]; null when it can't be forwarded. */
    fun forwardPortForSuggestion(suggestion: Suggestion, project: Project): ForwardedPort? {
      val result = runBlocking { service<GlobalPortForwardingManagerImpl>().tryForwardPort(suggestion.suggestedHostPort, PortType.HTTP) }
      if (result is PortForwardingResult.Error) {
        logger.warn("port ${suggestion.suggestedHostPort} is not forwarded: ${result.message}")
        return null
      }
      val port = (result as PortForwardingResult.Success).port
      project.service<PerProjectDirectPortForwardingPersistentComponent>().persistPort(port)
      return port
    }
  }
}
