// Stand-in for the IDE platform's popup factory: an application service; the stand-in's own list popup is a Swing popup
// menu with an item per value of its step, whose choice is told to the step.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.application.ApplicationManager
import java.awt.KeyboardFocusManager
import javax.swing.JMenuItem
import javax.swing.JPopupMenu

abstract class JBPopupFactory {
  abstract fun createListPopup(step: ListPopupStep<*>): ListPopup

  companion object {
    @JvmStatic
    fun getInstance(): JBPopupFactory = ApplicationManager.getApplication().getService(JBPopupFactory::class.java)
  }
}

internal class SwingPopupFactory : JBPopupFactory() {
  override fun createListPopup(step: ListPopupStep<*>): ListPopup = object : ListPopup {
    override val step: ListPopupStep<*> = step

    override fun showInFocusCenter() {
      @Suppress("UNCHECKED_CAST") val values = step as ListPopupStep<Any?>
      val menu = JPopupMenu(step.getTitle())
      for (value in values.getValues()) {
        menu.add(JMenuItem(values.getTextFor(value))).addActionListener { values.onChosen(value, true) }
      }
      val window = KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow ?: return
      menu.show(window, window.width / 2, window.height / 2)
    }
  }
}
