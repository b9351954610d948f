/*
 * Packages a per-client forwarding request as a suspending function object. When it is invoked, it
 * asks the manager for a configuration that matches the direction, port type and optional
 * server-socket attributes. It shapes a presentation through the caller's init block, then creates
 * either a direct or a reverse port.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes
import kotlinx.coroutines.CoroutineScope

internal class PerClientPortForwardingManagerImplTryForwardPortClosure2(
  private val manager: PerClientPortForwardingManagerImpl,
  private val directionType: PortDirectionType,
  private val portType: PortType,
  private val serverSocketPortAttributes: ServerSocketPortAttributes?,
  private val init: PortPresentation.() -> Unit,
  private val portNumber: Int,
  private val labels: Set<String>
) : suspend (CoroutineScope) -> PortForwardingResult {

  override suspend fun invoke(scope: CoroutineScope): PortForwardingResult {
    // serverSocketPortAttributes may be null and is handed to the manager unchanged.
    val portConfiguration = manager.definePerClientConfiguration(directionType, portType, serverSocketPortAttributes)

    val presentation = PortPresentationImpl().apply {
      init()
    }

    // The when covers both DIRECT and REVERSED without an else, so a new direction value would
    // stop compilation instead of falling through.
    return when (directionType) {
      PortDirectionType.DIRECT -> manager.createDirectPort(portNumber, portConfiguration, presentation, labels)
      PortDirectionType.REVERSED -> manager.createReversePort(portNumber, portConfiguration, presentation, labels)
    }
  }
}
