// Stand-in for the IDE platform's popup handler: a mouse listener that opens a context menu where the popup is asked for;
// the menu holds the actions of a registered action group.
package com.intellij.ui

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import java.awt.Component
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JMenuItem
import javax.swing.JPopupMenu

abstract class PopupHandler : MouseAdapter() {
  abstract fun invokePopup(comp: Component, x: Int, y: Int)

  override fun mousePressed(e: MouseEvent) = popupIfTriggered(e)

  override fun mouseReleased(e: MouseEvent) = popupIfTriggered(e)

  private fun popupIfTriggered(e: MouseEvent) {
    if (!e.isPopupTrigger) return
    invokePopup(e.component, e.x, e.y)
    e.consume()
  }

  companion object {
    /** Opens, on a popup click in [component], a menu of the actions of the group registered as [groupId]. */
    @JvmStatic
    fun installPopupMenu(component: JComponent, groupId: String, place: String): PopupHandler {
      val handler = object : PopupHandler() {
        override fun invokePopup(comp: Component, x: Int, y: Int) {
          val group = ActionManager.getInstance().getAction(groupId) as? ActionGroup ?: return
          val menu = JPopupMenu(place)
          for (action in group.getChildren(null)) {
            val e = AnActionEvent()
            action.update(e)
            if (!e.presentation.isVisible) continue
            menu.add(JMenuItem(action.templateText).apply {
              isEnabled = e.presentation.isEnabled
              addActionListener { action.actionPerformed(AnActionEvent()) }
            })
          }
          menu.show(comp, x, y)
        }
      }
      component.addMouseListener(handler)
      return handler
    }
  }
}
