// Stand-in for the IDE platform's popup stack: the popups shown on this machine, the last shown on top.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import java.util.concurrent.CopyOnWriteArrayList

@Service
class StackingPopupDispatcher {
  private val popups = CopyOnWriteArrayList<JBPopup>()

  fun onPopupShown(popup: JBPopup) {
    popups.addIfAbsent(popup)
  }

  fun onPopupHidden(popup: JBPopup) {
    popups.remove(popup)
  }

  companion object {
    @JvmStatic
    fun getInstance(): StackingPopupDispatcher = ApplicationManager.getApplication().service()
  }
}
