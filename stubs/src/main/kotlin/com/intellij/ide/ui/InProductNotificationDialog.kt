// Stand-in for the IDE platform's in-product notification dialog: a dialog for the notification at a position of the
// host's own list, which the stand-in does not hold, so it shows no content and offers no action.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import java.awt.GraphicsEnvironment
import javax.swing.JComponent

class InProductNotificationDialog(project: Project?, position: Int, id: Long) : DialogWrapper(project) {
  init {
    init()
  }

  override fun createCenterPanel(): JComponent? = null

  /** Runs the action chosen in the dialog; it offers none. */
  fun handleAction() {}

  companion object {
    /** Dialogs can show only where there is a screen. */
    @JvmStatic
    fun enabled(): Boolean = !GraphicsEnvironment.isHeadless()
  }
}
