// Stand-in for the IDE platform's dark theme colours.
package com.intellij.ui

import java.awt.Color

object DarculaColors {
  @JvmField
  val BLUE: Color = Color.BLUE
}
