package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.bePopupsModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.Point
import javax.swing.JLabel
import javax.swing.JPanel

class RdBalloonTest : HostApplicationTest() {
  private val protocol = Protocol()
  private val closed = mutableListOf<Boolean>()

  /** A balloon that the popup factory of the remote client "guest" makes and shows by a panel. */
  private fun showBalloon(): Balloon {
    connectClient("guest", protocol = protocol)
    val balloon = ClientId.withExplicitClientId(ClientId("guest")) {
      JBPopupFactory.getInstance().createBalloonBuilder(JLabel("saved")).createBalloon()
    }
    balloon.addListener(object : JBPopupListener {
      override fun onClosed(event: LightweightWindowEvent) {
        closed += event.isOk
      }
    })
    balloon.show(RelativePoint(JPanel(), Point(0, 0)), Balloon.Position.above)
    return balloon
  }

  @Test
  fun `a balloon shown to a remote client carries its content, and closes with the client's answer`() {
    val balloon = showBalloon()
    val shown = protocol.bePopupsModel.beBalloons.values.single()
    assertEquals("saved", ((shown.content as BeBehaviorControl).control as BeLabel).text.value)

    shown.hideWithResult.fire(true)

    assertEquals(listOf(true), closed)
    assertTrue(protocol.bePopupsModel.beBalloons.isEmpty())
    assertTrue(balloon.isDisposed())
  }

  @Test
  fun `a balloon that the client removes closes once, not by consent, and so does its hide after that`() {
    val balloon = showBalloon()

    protocol.bePopupsModel.beBalloons.clear()
    balloon.hide(true)

    assertEquals(listOf(false), closed)
    assertTrue(balloon.isDisposed())
  }
}
