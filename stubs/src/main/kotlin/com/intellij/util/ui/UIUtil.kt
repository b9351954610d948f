// Stand-in for the IDE platform's Swing helpers: walking a component tree, laying it out, and colours with alpha.
package com.intellij.util.ui

import com.intellij.util.containers.JBIterable
import java.awt.Color
import java.awt.Component
import java.awt.Font
import java.awt.Container

object UIUtil {
  /** Walks the component tree under [root]. */
  @JvmStatic
  fun uiTraverser(root: Component?): ComponentTraverser = ComponentTraverser(root)

  /** Lays out [component] and every component under it, parents first. */
  @JvmStatic
  fun layoutRecursively(component: Component) {
    if (component !is Container) return
    component.doLayout()
    for (child in component.components) layoutRecursively(child)
  }

  /** [font], with the fonts that draw what it can't draw as its fallback. */
  @JvmStatic
  fun getFontWithFallback(font: Font): Font = javax.swing.text.StyleContext().getFont(font.family, font.style, font.size)

  /** Runs [runnable] now on the event thread, else later on it. */
  @JvmStatic
  fun invokeLaterIfNeeded(runnable: Runnable) {
    if (java.awt.EventQueue.isDispatchThread()) runnable.run() else java.awt.EventQueue.invokeLater(runnable)
  }

  /** [color] with the alpha [alpha] (0–255). */
  @JvmStatic
  fun toAlpha(color: Color, alpha: Int): Color = Color(color.red, color.green, color.blue, alpha.coerceIn(0, 255))

  class ComponentTraverser(private val root: Component?) {
    /** [root] and the components under it, each before its children, in their order. */
    fun preOrderDfsTraversal(): JBIterable<Component> = JBIterable(Iterable {
      sequence {
        val stack = ArrayDeque<Component>()
        root?.let(stack::addLast)
        while (stack.isNotEmpty()) {
          val component = stack.removeLast()
          yield(component)
          if (component is Container) component.components.reversed().forEach(stack::addLast)
        }
      }.iterator()
    })
  }
}
