package com.jetbrains.rdserver.actions.connection

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.flow2.TransportSession
import com.intellij.platform.split.connection.link.handshake.ConnectionRequest
import com.intellij.platform.split.connection.link.handshake.HandshakeRequest
import com.intellij.platform.split.connection.state2.flow.frames.DataFrame
import com.jetbrains.rdserver.ports.FixedRemDevPort
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.channels.SocketChannel

class DropConnectionInternalActionTest : HostApplicationTest() {
  @AfterEach
  fun internalModeOff() {
    System.clearProperty("idea.is.internal")
  }

  private fun visible(): Boolean =
    AnActionEvent(presentation = Presentation()).also { ActionManager.getInstance().getAction("DropConnectionInternal")!!.update(it) }.presentation.isVisible

  @Test
  fun `in internal mode the action drops the transport of a connected client, whose session then ends`() {
    val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    val manager = UnattendedModeManagerImpl.getInstance()
    manager.initUnattendedMode(null, FixedRemDevPort(port))
    System.setProperty("idea.is.internal", "true")
    assertFalse(visible(), "no client is connected")

    SocketChannel.open(InetSocketAddress("127.0.0.1", port)).use { channel ->
      val handshake = HandshakeRequest("client", ConnectionRequest("client"), manager.remoteDevDirectLink()!!.substringAfter("#token="))
      TransportSession(clientLifetime, "client", channel) {}.writeFrame(DataFrame(0, 0, Json.encodeToString(handshake).encodeToByteArray()))
      val sessions = application.service<ClientSessionsManager>()
      waitFor { visible() }
      System.clearProperty("idea.is.internal")
      assertFalse(visible(), "only in internal mode")

      ActionManager.getInstance().getAction("DropConnectionInternal")!!.actionPerformed(AnActionEvent(presentation = Presentation()))
      waitFor { sessions.getAppSessions(ClientKind.REMOTE).isEmpty() }
      // the client's frames read the wire's end and close its channel
      waitFor { !channel.isOpen }
    }
  }
}
