package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.portForwarding.internal.PerClientPortForwardingManagerImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PortForwardingTabTest : HostApplicationTest() {
  @Test
  fun `the tab lists the client's ports, skips the program's own and follows the ports that come and go`() = runBlocking<Unit> {
    val manager = application.service<PerClientPortForwardingManagerImpl>()
    manager.portForwardingEnabled.set(true)
    val protocol = Protocol()
    protocol.portForwardingModel.askReverseForwardingConfirmation.set { true }
    connectClient("controller", isController = true, protocol)
    manager.tryForwardPort(8080, PortDirectionType.DIRECT, PortType.TCP)

    val tab = ExtensionPointName<Any>("com.jetbrains.rdserver.controlCenterTab").extensionList.filterIsInstance<PortForwardingTab>().single()
    val lifetime = LifetimeDefinition()
    val state = tab.createState(lifetime)
    assertEquals(listOf("8080"), state.directForwardPorts.map { it.remotePortValueProperty.value })

    manager.tryForwardPort(9090, PortDirectionType.DIRECT, PortType.TCP, labels = setOf("debugger"))
    assertEquals(1, state.directForwardPorts.size)
    manager.tryForwardPort(3000, PortDirectionType.DIRECT, PortType.TCP)
    assertEquals(listOf("8080", "3000"), state.directForwardPorts.map { it.remotePortValueProperty.value })

    // a port that the tab holds is found and its row goes with it
    manager.removePort(manager.getPorts().single { it.targetPortNumber == 8080 })
    assertEquals(listOf("3000"), state.directForwardPorts.map { it.remotePortValueProperty.value })
    manager.tryForwardPort(5432, PortDirectionType.REVERSED, PortType.TCP)
    assertEquals(listOf("5432"), state.reverseForwardPorts.map { it.remotePortValueProperty.value })
    manager.removePort(manager.getPorts().single { it.targetPortNumber == 5432 })
    assertEquals(emptyList<String>(), state.reverseForwardPorts.map { it.remotePortValueProperty.value })

    lifetime.terminate()
    manager.tryForwardPort(4000, PortDirectionType.DIRECT, PortType.TCP)
    assertEquals(listOf("3000"), state.directForwardPorts.map { it.remotePortValueProperty.value })
  }
}
