// Stand-in for the IDE platform's component helpers: the window of a component.
package com.intellij.ui

import java.awt.Component
import java.awt.Window
import javax.swing.SwingUtilities

object ComponentUtil {
  /** [component] if it is a window, else the window that holds it, if any. */
  @JvmStatic
  fun getWindow(component: Component?): Window? = component as? Window ?: component?.let(SwingUtilities::getWindowAncestor)
}
