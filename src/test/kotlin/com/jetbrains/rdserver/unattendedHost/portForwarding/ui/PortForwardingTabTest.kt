package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.portForwarding.internal.PerClientPortForwardingManagerImpl
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PortForwardingTabTest : HostApplicationTest() {
  @Test
  fun `the tab lists the client's ports, skips the program's own and stops at its flag for a new one`() = runBlocking<Unit> {
    val manager = application.service<PerClientPortForwardingManagerImpl>()
    manager.portForwardingEnabled.set(true)
    connectClient("controller", isController = true, Protocol())
    manager.tryForwardPort(8080, PortDirectionType.DIRECT, PortType.TCP)

    val tab = ExtensionPointName<Any>("com.jetbrains.rdserver.controlCenterTab").extensionList.filterIsInstance<PortForwardingTab>().single()
    val lifetime = LifetimeDefinition()
    val state = tab.createState(lifetime)
    assertEquals(listOf("8080"), state.directForwardPorts.map { it.remotePortValueProperty.value })

    manager.tryForwardPort(9090, PortDirectionType.DIRECT, PortType.TCP, labels = setOf("debugger"))
    assertEquals(1, state.directForwardPorts.size)
    // PortForwardingStatus.isDefaultFlow() stays false: a port that the tab doesn't hold yet is taken as one it holds
    assertThrows<NullPointerException> { manager.tryForwardPort(3000, PortDirectionType.DIRECT, PortType.TCP) }

    // a port that the tab holds is found and its row goes with it
    manager.removePort(manager.getPorts().single { it.targetPortNumber == 8080 })
    assertEquals(emptyList<ForwardedPortUiData>(), state.directForwardPorts)

    lifetime.terminate()
    manager.tryForwardPort(4000, PortDirectionType.DIRECT, PortType.TCP)
    assertEquals(emptyList<ForwardedPortUiData>(), state.directForwardPorts)
  }
}
