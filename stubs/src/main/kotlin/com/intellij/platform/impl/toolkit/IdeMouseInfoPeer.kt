// Stand-in for the IDE platform's mouse info of a host without a screen of its own: where the client's mouse last was,
// on the screen, and the window under it.
package com.intellij.platform.impl.toolkit

import java.awt.Point
import java.awt.Window
import java.awt.event.MouseEvent

object IdeMouseInfoPeer {
  @Volatile
  var location: Point = Point()
    private set

  @Volatile
  var windowUnderMouse: Window? = null
    private set

  @JvmStatic
  fun processMouseEvent(event: MouseEvent, window: Window) {
    location = event.locationOnScreen
    windowUnderMouse = if (event.id == MouseEvent.MOUSE_EXITED) null else window
  }
}
