// Stand-in for the IDE platform's UI constants: the colours of the current look and feel, fonts, borders and the scale.
package com.intellij.util.ui

import com.intellij.ui.JBColor
import java.awt.Color
import java.awt.Font
import java.awt.Insets
import javax.swing.UIManager
import javax.swing.border.Border
import javax.swing.border.CompoundBorder
import javax.swing.border.EmptyBorder
import javax.swing.border.MatteBorder

/** A size of the UI. */
class JBValue(val float: Float)

object JBUI {
  /** A size at the base scale, as drawn: the stand-in draws at the base scale. */
  @JvmStatic
  fun scale(size: Int): Int = size

  @JvmStatic
  fun emptyInsets(): JBInsets = JBInsets.emptyInsets()

  @JvmStatic
  fun insets(top: Int, left: Int, bottom: Int, right: Int): JBInsets = JBInsets(top, left, bottom, right)

  @JvmStatic
  fun insetsTop(top: Int): JBInsets = JBInsets(top, 0, 0, 0)

  @JvmStatic
  fun insetsBottom(bottom: Int): JBInsets = JBInsets(0, 0, bottom, 0)

  object Fonts {
    /** A small font: two points smaller than the label font. */
    @JvmStatic
    fun smallFont(): Font = JBFont.label().let { it.deriveFont(it.size2D - 2f) }
  }

  object Borders {
    /** A line of [color], as thick on each side as given. */
    @JvmStatic
    fun customLine(color: Color, top: Int, left: Int, bottom: Int, right: Int): Border = MatteBorder(top, left, bottom, right, color)

    /** A line of [color], one thick, on each side. */
    @JvmStatic
    fun customLine(color: Color): Border = customLine(color, 1, 1, 1, 1)

    @JvmStatic
    fun empty(): Border = empty(0)

    /** Empty space of [size] on each side. */
    @JvmStatic
    fun empty(size: Int): Border = EmptyBorder(size, size, size, size)

    /** Space above, as high as given. */
    @JvmStatic
    fun emptyTop(top: Int): Border = EmptyBorder(scale(top), 0, 0, 0)

    /** Space on the right, as wide as given. */
    @JvmStatic
    fun emptyRight(right: Int): Border = EmptyBorder(0, 0, 0, scale(right))

    /** [outside] drawn around [inside]. */
    @JvmStatic
    fun compound(outside: Border, inside: Border): Border = CompoundBorder(outside, inside)
  }

  object CurrentTheme {
    object LicenseDialog {
      /** The colour of the licence dialog's separators: the look and feel's separator colour. */
      @JvmStatic
      fun getSeparatorColor(): Color = LicenseServer.getSeparatorColor()

      object LicenseServer {
        /** The colour of the licence server section's separator: the look and feel's separator colour. */
        @JvmStatic
        fun getSeparatorColor(): Color = JBColor.border()
      }
    }

    object Validator {
      /** The background of a warning, from the look and feel, or the look and feel's tool tip background. */
      fun warningBackgroundColor(): Color =
        UIManager.getColor("ValidationTooltip.warningBackground") ?: UIManager.getColor("ToolTip.background") ?: Color.YELLOW
    }

    object MainToolbar {
      object Dropdown {
        /** The space around a dropdown of the main toolbar, from the look and feel. */
        fun borderInsets(): Insets = UIManager.getInsets("MainToolbar.Dropdown.borderInsets") ?: Insets(3, 5, 3, 3)
      }

      object Button {
        /** The roundness of a hovered button's corners. */
        fun hoverArc(): JBValue = JBValue(UIManager.getInt("MainToolbar.Button.hoverArc").takeIf { it > 0 }?.toFloat() ?: 8f)
      }
    }
  }
}
