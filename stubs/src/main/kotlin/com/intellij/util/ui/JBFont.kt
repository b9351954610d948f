// Stand-in for the IDE platform's fonts: the label font of the look and feel, in its sizes.
package com.intellij.util.ui

import java.awt.Font
import javax.swing.UIManager

object JBFont {
  /** The medium size: a point smaller than the label font. */
  @JvmStatic
  fun medium(): Font = label().let { it.deriveFont(it.size2D - 1f) }

  /** The largest heading: the label font, bold and larger by half. */
  @JvmStatic
  fun h1(): Font = label().let { it.deriveFont(Font.BOLD, it.size2D * 1.5f) }

  @JvmStatic
  fun regular(): Font = label()

  @JvmStatic
  fun label(): Font = UIManager.getFont("Label.font") ?: Font(Font.DIALOG, Font.PLAIN, 13)
}
