// Stand-in for the IDE platform's focus manager implementation, with the log of its focus requests.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.WindowManager
import java.awt.Window

class FocusManagerImpl : IdeFocusManager() {
  override val lastFocusedIdeWindow: Window? get() = WindowManager.getInstance().getMostRecentFocusedWindow()

  companion object {
    @JvmField
    val FOCUS_REQUESTS_LOG: Logger = Logger.getInstance("#com.intellij.focus.requests")
  }
}
