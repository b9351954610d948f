package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.ProjectManager
import com.intellij.platform.split.connection.config.settings.ConnectionSettings
import com.intellij.platform.split.connection.flow2.TransportSession
import com.intellij.platform.split.connection.link.ConnectedState
import com.intellij.platform.split.connection.reconnect.attempt.loop.TransportInfo
import com.intellij.platform.split.connection.registry.WireConnection
import com.intellij.platform.split.connection.registry.WireEntry
import com.intellij.platform.split.connection.registry.WireSession
import com.intellij.platform.split.connection.registry.WireSettings
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Path
import kotlin.time.Duration.Companion.milliseconds

class ConnectionConfigInternalWidgetTabTest : HostApplicationTest() {
  private val lifetime = clientLifetime

  @AfterEach
  fun end() {
    System.clearProperty("split.connection.pingsInterval")
    System.clearProperty("split.connection.idleTimeout")
  }

  private fun BeControl.all(): List<BeControl> = listOf(this) + when (this) {
    is BeScrollablePanel -> content.all()
    is BeGrid -> rows.flatten().flatMap { it.content.all() }
    is BeCollapsiblePanel -> content.all()
    else -> emptyList()
  }

  @Test
  fun `the tab turns the widget on, delays the client's transport, shows its wire and pings, and resets and drops them`(@TempDir folder: Path) {
    System.setProperty("split.connection.pingsInterval", "50ms")
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val server = ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
    val client = SocketChannel.open(server.localAddress)
    val peer = server.accept()
    val transport = TransportInfo("transport", TransportSession(lifetime, "transport", client) {})
    val wireSession = WireSession(lifetime.createNested())
    val clientId = ClientSessionsUtil.getCurrentSession(application).clientId

    val tab = ExtensionPointName<Any>("com.jetbrains.rdserver.controlCenterTab").extensionList
      .filterIsInstance<ConnectionConfigInternalWidgetTabImpl>().single()
    tab.wireRegistry.register(clientId, WireEntry(WireConnection(WireSettings(clientId, "wire", "wire", transport), wireSession)))
    assertTrue(tab.isAvailable(project))
    val controls = tab.getControl(lifetime, project).all()
    val (toggle, disabled, enabled) = (controls[1] as BeGrid).rows.map { it.single().content }

    // off at first: only the text that says so shows
    assertFalse(enabled.visible.value)
    controls.filterIsInstance<BeCheckbox>().single().checked.set(true)
    assertTrue(service<ConnectionConfigurationWidgetService>().isEnabled)
    assertTrue(enabled.visible.value)
    assertFalse(disabled.visible.value)

    val (directDelay, uiDelay, idleTimeout) = controls.filterIsInstance<BeTextBox>()
    val (directPing, uiPing, transportState, wireState) = controls.filterIsInstance<BeLabel>().filter { it.fontStyle.value == BeFontStyle.MONOSPACE }
    val resetLink = controls.filterIsInstance<BeLink>().single()
    assertFalse(resetLink.visible.value)

    // a direct delay of 400 ms holds each frame on this side for half of it
    directDelay.text.set("400")
    waitFor { directPing.text.value.trim().toInt() >= 200 }
    // a UI delay holds the event thread up for that long once a second
    uiDelay.text.set("300")
    waitFor { uiPing.text.value.trim().toInt() >= 250 }
    waitFor { transportState.text.value == "transport: connected" }
    assertTrue(resetLink.visible.value)

    idleTimeout.text.set("x")
    assertEquals(ValidationStates.validationError, idleTimeout.validationResult.value.state)
    idleTimeout.text.set("1500")
    assertEquals(1500.milliseconds, ConnectionSettings.Shared.idleTimeout())

    resetLink.clicked.fire(Unit)
    assertEquals("0", directDelay.text.value)
    assertEquals(ConnectionSettings.Shared.idleTimeout().inWholeMilliseconds.toString(), idleTimeout.text.value)
    assertEquals("0", uiDelay.text.value)

    wireSession.state.set(ConnectedState)
    waitFor { wireState.text.value == "Connected" }

    val (dropTransport, dropWire) = controls.filterIsInstance<BeButton>()
    dropTransport.pressed.fire(Unit)
    waitFor { !transport.session.isConnected }
    dropWire.pressed.fire(Unit)
    waitFor { wireSession.lifetime.isTerminated }

    // turned off elsewhere, the widget follows
    service<ConnectionConfigurationWidgetService>().isEnabled = false
    assertFalse(enabled.visible.value)
    peer.close()
    server.close()
  }
}
