package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PortForwardingManagerTest : HostApplicationTest() {
  @Test
  fun `a port of the host is forwarded once, within the valid range, until it is removed`() = runBlocking {
    val manager = application.service<GlobalPortForwardingManagerImpl>()
    manager.portForwardingEnabled.set(true)

    val port = (manager.tryForwardPort(8080, PortType.HTTP, setOf("web")) as PortForwardingResult.Success).port
    assertEquals(8080, port.targetPortNumber)
    assertEquals(listOf(port), manager.getPorts("web"))
    assertEquals(PortForwardingResult.PortAlreadyForwarded(8080), manager.tryForwardPort(8080, PortType.TCP))
    assertEquals(PortForwardingResult.PortOutOfValidRange(70000, 1..65535), manager.tryForwardPort(70000, PortType.TCP))

    assertTrue(manager.removePort(port))
    assertFalse(manager.removePort(port))
    assertEquals(emptyList<Any>(), manager.getPorts())
    assertTrue(manager.tryForwardPort(8080, PortType.TCP) is PortForwardingResult.Success)
  }

  @Test
  fun `nothing is forwarded while port forwarding is off`() = runBlocking<Unit> {
    val manager = application.service<GlobalPortForwardingManagerImpl>()
    assertThrows<IllegalArgumentException> { manager.tryForwardPort(8080, PortType.TCP) }
    assertEquals(emptyList<Any>(), manager.getPorts())
  }

  @Test
  fun `a port of the client is forwarded to the host only when the controlling client agrees`() = runBlocking<Unit> {
    val manager = application.service<PerClientPortForwardingManagerImpl>()
    manager.portForwardingEnabled.set(true)
    assertThrows<IllegalStateException> { manager.tryForwardPort(5432, PortDirectionType.REVERSED, PortType.TCP) }

    val protocol = Protocol()
    protocol.portForwardingModel.askReverseForwardingConfirmation.set { port -> port == 5432 }
    connectClient("controller", isController = true, protocol)

    assertEquals(PortForwardingResult.DeclinedByUsers(6379), manager.tryForwardPort(6379, PortDirectionType.REVERSED, PortType.TCP))
    val reversed = manager.tryForwardPort(5432, PortDirectionType.REVERSED, PortType.TCP, ServerSocketPortAttributes(15432))
    assertEquals(15432, (reversed as PortForwardingResult.Success).port.counterpartPortNumber)
    assertEquals(PortForwardingResult.PortAlreadyForwarded(5432), manager.tryForwardPort(5432, PortDirectionType.REVERSED, PortType.TCP))
    assertTrue(manager.tryForwardPort(5432, PortDirectionType.DIRECT, PortType.TCP) is PortForwardingResult.Success)
  }

  @Test
  fun `a port of the client is not forwarded back to the port of the host that is forwarded to it`() = runBlocking<Unit> {
    val manager = application.service<PerClientPortForwardingManagerImpl>()
    manager.portForwardingEnabled.set(true)
    val protocol = Protocol()
    protocol.portForwardingModel.askReverseForwardingConfirmation.set { true }
    connectClient("controller", isController = true, protocol)

    assertTrue(manager.tryForwardPort(8080, PortDirectionType.DIRECT, PortType.TCP, ServerSocketPortAttributes(18080)) is PortForwardingResult.Success)
    assertEquals(PortForwardingResult.CyclicForwardingError(18080),
                 manager.tryForwardPort(18080, PortDirectionType.REVERSED, PortType.TCP, ServerSocketPortAttributes(8080)))
  }
}
