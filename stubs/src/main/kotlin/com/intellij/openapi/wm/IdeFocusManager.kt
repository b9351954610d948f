// Stand-in for the IDE platform's focus manager: the IDE window that last had the focus, as the window manager knows it.
package com.intellij.openapi.wm

import com.intellij.openapi.wm.impl.FocusManagerImpl
import java.awt.Window

abstract class IdeFocusManager {
  abstract val lastFocusedIdeWindow: Window?

  companion object {
    private val globalInstance = FocusManagerImpl()

    @JvmStatic
    fun getGlobalInstance(): IdeFocusManager = globalInstance
  }
}
