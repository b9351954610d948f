// Stand-in for the IDE platform's Swing helpers: walking a component tree, laying it out, colours with alpha, the label's disabled
// colour and CSS font, and the marks of a component shown elsewhere (as showing, and its foster parent).
package com.intellij.util.ui

import com.intellij.util.containers.JBIterable
import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Font
import javax.swing.JComponent
import javax.swing.UIManager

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

  /** Whether the look and feel in use is the dark one. */
  @JvmStatic
  fun isUnderDarcula(): Boolean = UIManager.getLookAndFeel()?.name?.contains("Darcula") == true
  /** [font], with the fonts that draw what it can't draw as its fallback. */
  @JvmStatic
  fun getFontWithFallback(font: Font): Font = javax.swing.text.StyleContext().getFont(font.family, font.style, font.size)

  /** Runs [runnable] now on the event thread, else later on it. */
  @JvmStatic
  fun invokeLaterIfNeeded(runnable: Runnable) {
    if (java.awt.EventQueue.isDispatchThread()) runnable.run() else java.awt.EventQueue.invokeLater(runnable)
  }

  /** The foreground of a disabled label, from the look and feel. */
  @JvmStatic
  fun getLabelDisabledForeground(): Color = UIManager.getColor("Label.disabledForeground") ?: Color.GRAY

  /** A style element that sets HTML text in [font] and [foreground], with links in [linkColor]; [listImage] marks list items. */
  @JvmStatic
  fun getCssFontDeclaration(font: Font, foreground: Color?, linkColor: Color?, listImage: String?): String = buildString {
    append("<style>body, div, td, p {font-family: '").append(font.family).append("'; font-size: ").append(font.size).append("pt;")
    foreground?.let { append(" color: ").append(hex(it)).append(';') }
    append("}")
    linkColor?.let { append(" a {color: ").append(hex(it)).append(";}") }
    listImage?.let { append(" li {list-style-image: url('").append(it).append("');}") }
    append("</style>")
  }

  /** Marks [component] as shown (or no longer) though no window of this machine shows it: a client shows it. */
  @JvmStatic
  fun markAsShowing(component: JComponent, value: Boolean) {
    component.putClientProperty(SHOWING, if (value) true else null)
  }

  /** Gives [component], which has no parent, [parent] as the place it stands in. */
  @JvmStatic
  fun setFosterParent(component: JComponent, parent: Component?) {
    component.putClientProperty(FOSTER_PARENT, parent)
  }

  private const val SHOWING = "UIUtil.showing"
  private const val FOSTER_PARENT = "UIUtil.fosterParent"

  private fun hex(color: Color): String = "#%02x%02x%02x".format(color.red, color.green, color.blue)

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
