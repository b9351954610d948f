package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull
import com.jetbrains.rd.util.reactive.IViewableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Forwards ports between the host and the controlling client: ports of the host to the client, and ports of the client
 * to the host once the client confirms it.
 */
class PerClientPortForwardingManagerImpl : PortForwardingManagerImpl() {
  init {
    // the ports come and go with the controlling client: its listeners are told of each
    forwardedPorts.advise(serviceLifetime) { event ->
      val session = application.getControllerSessionOrNull() ?: return@advise
      val listener = application.messageBus.syncPublisher(PerClientPortListener.TOPIC)
      when (event) {
        is IViewableList.Event.Add -> listener.portAdded(session, event.element)
        is IViewableList.Event.Remove -> listener.portRemoved(session, event.element)
      }
    }
  }

  suspend fun tryForwardPort(portNumber: Int,
                             directionType: PortDirectionType,
                             portType: PortType,
                             serverSocketPortAttributes: ServerSocketPortAttributes? = null,
                             labels: Set<String> = emptySet(),
                             init: PortPresentation.() -> Unit = {}): PortForwardingResult =
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement(),
                PerClientPortForwardingManagerImplTryForwardPortClosure2(this, directionType, portType, serverSocketPortAttributes, init,
                                                                         portNumber, labels))

  internal fun definePerClientConfiguration(directionType: PortDirectionType,
                                            portType: PortType,
                                            serverSocketPortAttributes: ServerSocketPortAttributes?): PortConfiguration {
    val attributes = serverSocketPortAttributes ?: ServerSocketPortAttributes()
    return when (directionType) {
      PortDirectionType.DIRECT -> PerClientTcpForwardingConfigurationImpl(portType, attributes)
      PortDirectionType.REVERSED -> PerClientTcpReversedForwardingConfigurationImpl(portType, attributes)
    }
  }
}
