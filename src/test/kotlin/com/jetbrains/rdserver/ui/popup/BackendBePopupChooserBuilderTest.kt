package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.bePopupsModel
import com.jetbrains.rd.ui.bindable.ConverterStorage
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JPanel
import javax.swing.SwingUtilities

class BackendBePopupChooserBuilderTest : HostApplicationTest() {
  private val protocol = Protocol()
  private val chosen = mutableListOf<String>()
  private val closed = mutableListOf<Boolean>()

  /** A chooser of two branches that the popup factory of the remote client "guest" builds and shows. */
  private fun showChooser(): Pair<JBPopup, BeAbstractPopup> {
    connectClient("guest", protocol = protocol)
    val popup = ClientId.withExplicitClientId(ClientId("guest")) {
      JBPopupFactory.getInstance().createPopupChooserBuilder(listOf("main", "release"))
        .setTitle("Checkout")
        .setItemChosenCallback { chosen += it }
        .createPopup()
        .apply {
          addListener(object : JBPopupListener {
            override fun onClosed(event: LightweightWindowEvent) {
              closed += event.isOk
            }
          })
          showInFocusCenter()
        }
    }
    return popup to protocol.bePopupsModel.activePopups.values.single()
  }

  /** The client's answer to [shown], as its user gives it: a row selected (or none), then the popup closed. */
  private fun answer(shown: BeAbstractPopup, result: DialogResult, row: Int? = null) = SwingUtilities.invokeAndWait {
    row?.let { (shown.content as BeComboBox).selectedIndex.set(it) }
    shown.result.set(result)
    protocol.bePopupsModel.activePopups.clear()
  }

  @Test
  fun `a chooser shown to a remote client offers its items there, and the client's choice is told to the callback`() {
    val (popup, shown) = showChooser()
    assertEquals("Checkout", shown.title.value)
    assertEquals(2, (shown.content as BeComboBox).values.size)

    answer(shown, DialogResult.OK, row = 1)

    assertEquals(listOf("release"), chosen)
    assertEquals(listOf(true), closed)
    assertTrue(popup.isDisposed())
  }

  @Test
  fun `a chooser that the client cancels chooses nothing`() {
    val (popup, shown) = showChooser()

    answer(shown, DialogResult.CANCEL, row = 1)

    assertEquals(emptyList<String>(), chosen)
    assertEquals(listOf(false), closed)
    assertTrue(popup.isDisposed())
  }

  @Test
  fun `a chooser that the host disposes of is taken from the client`() {
    val (popup, _) = showChooser()

    SwingUtilities.invokeAndWait { popup.dispose() }

    assertEquals(emptyList<BeAbstractPopup>(), protocol.bePopupsModel.activePopups.values.toList())
  }

  @Test
  fun `the chooser's scroll pane is the one around its items`() {
    connectClient("guest", protocol = protocol)
    val builder = ClientId.withExplicitClientId(ClientId("guest")) {
      JBPopupFactory.getInstance().createPopupChooserBuilder(listOf("main", "release")) as BackendBePopupChooserBuilder<String>
    }
    assertSame(builder.getChooserComponent(), builder.getScrollPane().viewport.view)
  }

  @Test
  fun `a chooser shown in the center of a component that the client knows is shown to the client`() {
    val (_, shown) = showChooser()
    val owner = JPanel()
    ConverterStorage.getInstance(ClientSessionsManager.getAppSession(ClientId("guest"))!!).storeComponent(owner, shown, clientLifetime)

    ClientId.withExplicitClientId(ClientId("guest")) {
      (JBPopupFactory.getInstance().createPopupChooserBuilder(listOf("main")).createPopup() as BackendBeAbstractPopup).showInCenterOf(owner)
    }

    val centered = protocol.bePopupsModel.activePopups.values.single { it !== shown }
    assertEquals(BeComponentAnchor.CENTER, (centered.context.value as BePopupPositionComponentContext).relativePoint.componentAnchor)
  }
}
