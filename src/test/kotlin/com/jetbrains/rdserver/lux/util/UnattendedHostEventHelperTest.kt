package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.services.LuxHostService
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Tag
import org.junit.jupiter.api.Test
import java.awt.AWTEvent
import java.awt.Point
import java.awt.Window
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import javax.swing.JComponent
import javax.swing.JFrame
import javax.swing.JPanel
import javax.swing.JTextField
import javax.swing.JWindow
import javax.swing.SwingUtilities

@Tag("screen")
class UnattendedHostEventHelperTest : HostApplicationTest() {
  private val windows = mutableListOf<Window>()

  @AfterEach
  fun disposeWindows() = SwingUtilities.invokeAndWait { windows.forEach(Window::dispose) }

  private fun show(content: JComponent): JFrame = JFrame().apply {
    contentPane.add(content)
    setSize(200, 100)
    isVisible = true
    windows += this
  }

  @Test
  fun `a client's mouse press reaches the component under it in the host's window`() {
    val pressed = mutableListOf<Point>()
    val panel = JPanel().apply {
      addMouseListener(object : MouseAdapter() {
        override fun mousePressed(e: MouseEvent) {
          pressed += e.point
        }
      })
    }
    SwingUtilities.invokeAndWait {
      val frame = show(panel)
      val at = SwingUtilities.convertPoint(panel, 10, 20, frame)
      val lxEvent = LxMouseEventBase(MouseEvent.MOUSE_PRESSED, 1, MouseEvent.BUTTON1_DOWN_MASK, at.x, at.y, 1, MouseEvent.BUTTON1)
      UnattendedHostEventHelper.convertAndDispatchLxEvent(connectClient("guest"), lxEvent, frame)
    }
    assertEquals(listOf(Point(10, 20)), pressed)
  }

  @Test
  fun `a window of the host gains the focus from the client's streamed window that it names, and loses it`() {
    val frame = JFrame().also { windows += it }
    val other = JFrame().also { windows += it }
    LuxHostService.getInstance().adapters[7] = LuxComponentAdapter(other, null)
    val session = connectClient("guest")
    lateinit var gained: AWTEvent
    SwingUtilities.invokeAndWait {
      val lxEvent = LxWindowEvent(WindowEvent.WINDOW_GAINED_FOCUS, LxLuxWindowRef(7))
      gained = UnattendedHostEventHelper.convertAndDispatchLxEvent(session, lxEvent, frame)!!
    }
    assertSame(other, (gained as WindowEvent).oppositeWindow)
    assertSame(frame, IdeToolkit.getInstance().keyboardFocusManagerPeer.getCurrentFocusedWindow())

    SwingUtilities.invokeAndWait {
      UnattendedHostEventHelper.convertAndDispatchLxEvent(session, LxWindowEvent(WindowEvent.WINDOW_LOST_FOCUS, null), frame)
    }
    assertNull(IdeToolkit.getInstance().keyboardFocusManagerPeer.getCurrentFocusedWindow())
  }

  @Test
  fun `the opposite window named as a popup is the host's window of the controlling client's popup, and none when unknown`() {
    val session = connectClient("guest", isController = true)
    val popupWindow = JWindow().also { windows += it }
    val popup = BeAbstractPopup(label("popup"))
    ConverterStorage.getInstance(session).storeComponent(popupWindow, popup, clientLifetime)
    val frame = JFrame().also { windows += it }
    fun oppositeOf(ref: LxPopupWindowRef): Window? {
      lateinit var event: AWTEvent
      SwingUtilities.invokeAndWait {
        event = UnattendedHostEventHelper.convertAndDispatchLxEvent(session, LxWindowEvent(WindowEvent.WINDOW_LOST_FOCUS, ref), frame)!!
      }
      return (event as WindowEvent).oppositeWindow
    }
    assertSame(popupWindow, oppositeOf(LxPopupWindowRef(popup.dataId.valueOrNull!!)))
    assertNull(oppositeOf(LxPopupWindowRef(popup.dataId.valueOrNull!! + 1)))
  }

  @Test
  fun `text committed by the client's input method replaces the character before the caret when it says so`() {
    val field = JTextField("ab")
    SwingUtilities.invokeAndWait {
      val frame = show(field)
      field.caretPosition = 2
      UnattendedHostEventHelper.convertAndDispatchLxEvent(connectClient("guest"), LxInputMethodEvent(1, "á", 1, true), frame)
      UnattendedHostEventHelper.convertAndDispatchLxEvent(connectClient("guest2"), LxInputMethodEvent(2, "c", 1, false), frame)
    }
    assertEquals("aác", field.text)
  }
}
