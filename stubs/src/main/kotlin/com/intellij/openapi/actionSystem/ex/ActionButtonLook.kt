// Stand-in for the IDE platform's look of action buttons: the background of a hovered or pressed button.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Graphics
import javax.swing.JComponent
import javax.swing.UIManager

abstract class ActionButtonLook {
  abstract fun paintBackground(g: Graphics, component: JComponent)

  /** Takes up the look and feel's colours again. */
  open fun updateUI() {}

  companion object {
    @JvmField
    val SYSTEM_LOOK: ActionButtonLook = object : ActionButtonLook() {
      override fun paintBackground(g: Graphics, component: JComponent) {
        val state = (component as? ActionButtonComponent)?.getPopState() ?: ActionButtonComponent.NORMAL
        if (state == ActionButtonComponent.NORMAL) return
        g.color = UIManager.getColor(if (state == ActionButtonComponent.PUSHED) "ActionButton.pressedBackground" else "ActionButton.hoverBackground")
                  ?: component.background
        g.fillRect(0, 0, component.width, component.height)
      }
    }
  }
}
