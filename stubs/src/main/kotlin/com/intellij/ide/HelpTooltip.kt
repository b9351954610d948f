// Stand-in for the IDE platform's help tooltip: a description shown as a component's tool tip once installed on it.
package com.intellij.ide

import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.ToolTipManager

class HelpTooltip {
  private var description: String? = null

  fun setDescription(description: String?): HelpTooltip = apply { this.description = description }

  fun installOn(component: JComponent) {
    component.toolTipText = description
  }

  companion object {
    /** Removes the tool tip installed on [component]. */
    @JvmStatic
    fun dispose(component: JComponent) {
      component.toolTipText = null
    }

    /** Hides the tool tip of [component] if it shows. */
    @JvmStatic
    fun hide(component: JComponent) {
      ToolTipManager.sharedInstance().mouseExited(MouseEvent(component, MouseEvent.MOUSE_EXITED, System.currentTimeMillis(), 0, 0, 0, 0, false))
    }
  }
}
