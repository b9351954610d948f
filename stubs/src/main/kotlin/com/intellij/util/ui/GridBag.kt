// Stand-in for the IDE platform's grid bag constraints builder: moves to the next cell or line of a grid bag layout,
// with defaults for each new cell.
package com.intellij.util.ui

import java.awt.GridBagConstraints
import java.awt.Insets

class GridBag : GridBagConstraints() {
  private var defaultFill = NONE
  private var defaultAnchor = CENTER
  private var defaultWeightX = 0.0

  init {
    gridx = -1
    gridy = -1
  }

  fun setDefaultFill(value: Int): GridBag = apply { defaultFill = value }

  fun setDefaultAnchor(value: Int): GridBag = apply { defaultAnchor = value }

  fun setDefaultWeightX(value: Double): GridBag = apply { defaultWeightX = value }

  /** Moves to the start of the next line. */
  fun nextLine(): GridBag = apply {
    gridy++
    gridx = -1
  }

  /** Moves to the next cell of the line, with the defaults. */
  fun next(): GridBag = apply {
    if (gridy < 0) gridy = 0
    gridx++
    gridwidth = 1
    gridheight = 1
    fill = defaultFill
    anchor = defaultAnchor
    weightx = defaultWeightX
    weighty = 0.0
    insets = Insets(0, 0, 0, 0)
  }

  /** The cell spans the rest of the line. */
  fun coverLine(): GridBag = apply { gridwidth = REMAINDER }

  fun fillCell(): GridBag = apply { fill = BOTH }

  fun insetTop(top: Int): GridBag = apply { insets = Insets(top, insets.left, insets.bottom, insets.right) }

  fun insetBottom(bottom: Int): GridBag = apply { insets = Insets(insets.top, insets.left, bottom, insets.right) }

  fun weighty(value: Double): GridBag = apply { weighty = value }
}
