package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.text.AttributedString
import javax.swing.SwingUtilities

// The AWT events that the client's events of a streamed window stand for, made for the window on the host that the client
// of clientId sees. Key and input method events go to the component of the window that has (or will get) the focus.

fun LxKeyEvent.fromLx(clientId: ClientId, target: Window): KeyEvent =
  KeyEvent(target.mostRecentFocusOwner ?: target, id, time, modifiers, keyCode, keyChar, keyLocation)

/** The mouse event; with [refEvent], aimed at the component of that event, its point moved into that component. */
fun LxMouseEventBase.fromLx(clientId: ClientId, target: Window, popupTrigger: Boolean, refEvent: MouseEvent?): MouseEvent {
  val source = refEvent?.component ?: target
  val point = SwingUtilities.convertPoint(target, x, y, source)
  return MouseEvent(source, id, time, modifiers, point.x, point.y, clickCount, popupTrigger, button)
}

fun LxInputMethodEvent.fromLx(clientId: ClientId, target: Window): InputMethodEvent =
  InputMethodEvent(target.mostRecentFocusOwner ?: target, InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, time,
                   AttributedString(text).iterator, committedCharacterCount, null, null)

/** The window event, its opposite window the one that [resolveWindow] finds for the client's reference. */
fun LxWindowEvent.fromLx(clientId: ClientId, target: Window, resolveWindow: (LxWindowRef?) -> Window?): WindowEvent =
  WindowEvent(target, id, resolveWindow(opposite))
