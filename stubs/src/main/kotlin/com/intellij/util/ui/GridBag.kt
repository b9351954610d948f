// Stand-in for the IDE platform's grid bag constraints builder: moves to the next cell or line of a grid bag layout,
// with defaults for each new cell.
package com.intellij.util.ui

import java.awt.GridBagConstraints
import java.awt.Insets

class GridBag : GridBagConstraints() {
  private var defaultFill = NONE
  private var defaultAnchor = CENTER
  private var defaultWeightX = 0.0
  private var defaultWeightY = 0.0
  private var defaultPaddingX = 0
  private val columnWeightX = HashMap<Int, Double>()
  private var defaultInsets = Insets(0, 0, 0, 0)

  init {
    gridx = -1
    gridy = -1
  }

  fun setDefaultFill(value: Int): GridBag = apply { defaultFill = value }

  fun setDefaultAnchor(value: Int): GridBag = apply { defaultAnchor = value }

  fun setDefaultWeightX(value: Double): GridBag = apply { defaultWeightX = value }

  /** The weight of the cells of [column]. */
  fun setDefaultWeightX(column: Int, value: Double): GridBag = apply { columnWeightX[column] = value }

  fun setDefaultWeightY(value: Double): GridBag = apply { defaultWeightY = value }

  fun setDefaultPaddingX(value: Int): GridBag = apply { defaultPaddingX = value }

  fun setDefaultInsets(value: Insets): GridBag = apply { defaultInsets = value }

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
    weightx = columnWeightX[gridx] ?: defaultWeightX
    weighty = defaultWeightY
    ipadx = defaultPaddingX
    insets = defaultInsets.clone() as Insets
  }

  /** The cell spans the rest of the line. */
  fun coverLine(): GridBag = apply { gridwidth = REMAINDER }

  /** The cell spans [cells] cells. */
  fun coverLine(cells: Int): GridBag = apply { gridwidth = cells }

  fun fillCellNone(): GridBag = apply { fill = NONE }

  fun insets(top: Int, left: Int, bottom: Int, right: Int): GridBag = apply { insets = Insets(top, left, bottom, right) }

  fun insets(value: Insets): GridBag = apply { insets = value }

  fun weightx(value: Double): GridBag = apply { weightx = value }

  fun fillCell(): GridBag = apply { fill = BOTH }

  fun insetTop(top: Int): GridBag = apply { insets = Insets(top, insets.left, insets.bottom, insets.right) }

  fun insetBottom(bottom: Int): GridBag = apply { insets = Insets(insets.top, insets.left, bottom, insets.right) }

  fun weighty(value: Double): GridBag = apply { weighty = value }
}
