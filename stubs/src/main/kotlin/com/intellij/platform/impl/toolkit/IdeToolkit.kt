// Stand-in for the IDE platform's toolkit of a host without a screen of its own: its focus manager peer keeps the window
// that has the focus.
package com.intellij.platform.impl.toolkit

import java.awt.Window

class IdeToolkit private constructor() {
  val keyboardFocusManagerPeer = IdeKeyboardFocusManagerPeer()

  companion object {
    private val instance = IdeToolkit()

    @JvmStatic
    fun getInstance(): IdeToolkit = instance
  }
}

class IdeKeyboardFocusManagerPeer {
  @Volatile
  private var currentFocusedWindow: Window? = null

  fun setCurrentFocusedWindow(window: Window?) {
    currentFocusedWindow = window
  }

  fun getCurrentFocusedWindow(): Window? = currentFocusedWindow
}
