// Stand-in for the IDE platform's theme-aware colour: a colour of the look and feel in use.
package com.intellij.ui

import java.awt.Color
import javax.swing.UIManager

class JBColor(color: Color) : Color(color.red, color.green, color.blue, color.alpha) {
  /** A colour for the light and the dark theme: the stand-in's look and feel is light. */
  constructor(regular: Color, dark: Color) : this(regular)

  companion object {
    /** The look and feel's colour of [name], or [default]. */
    @JvmStatic
    fun namedColor(name: String, default: Color): JBColor = JBColor(UIManager.getColor(name) ?: default)

    @JvmField
    val MAGENTA: JBColor = JBColor(Color.MAGENTA)

    @JvmField
    val GRAY: JBColor = JBColor(Color.GRAY)

    @JvmField
    val gray: JBColor = GRAY

    /** The background of panels, from the look and feel. */
    @JvmField
    val PanelBackground: JBColor = JBColor(UIManager.getColor("Panel.background") ?: Color.LIGHT_GRAY)

    /** The colour of text, from the look and feel. */
    @JvmStatic
    fun foreground(): Color = UIManager.getColor("Label.foreground") ?: Color.BLACK

    /** The background of panels, from the look and feel. */
    @JvmStatic
    fun background(): Color = UIManager.getColor("Panel.background") ?: Color.WHITE

    /** The colour of borders, from the look and feel. */
    @JvmStatic
    fun border(): Color = UIManager.getColor("Separator.foreground") ?: Color.GRAY
  }
}
