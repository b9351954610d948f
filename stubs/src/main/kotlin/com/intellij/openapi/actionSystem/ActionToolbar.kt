// Stand-in for the IDE platform's action toolbars: a component that shows actions as buttons and updates them.
package com.intellij.openapi.actionSystem

import java.awt.Component
import java.awt.Dimension
import javax.swing.SwingUtilities

interface ActionToolbar {
  /** Updates the toolbar's actions in the background. */
  fun updateActionsAsync()

  companion object {
    @JvmField
    val DEFAULT_MINIMUM_BUTTON_SIZE: Dimension = Dimension(22, 22)

    /** The toolbar that [component] lies in, if any. */
    @JvmStatic
    fun findToolbarBy(component: Component): ActionToolbar? {
      var parent: Component? = component
      while (parent != null && parent !is ActionToolbar) parent = SwingUtilities.getUnwrappedParent(parent)
      return parent as ActionToolbar?
    }
  }
}

/** The kind of UI that an action is shown in. */
enum class ActionUiKind { TOOLBAR, NONE }
