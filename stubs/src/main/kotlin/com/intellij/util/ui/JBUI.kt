// Stand-in for the IDE platform's UI constants: the colours of the current look and feel.
package com.intellij.util.ui

import java.awt.Color
import javax.swing.UIManager

object JBUI {
  object CurrentTheme {
    object Validator {
      /** The background of a warning, from the look and feel, or the look and feel's tool tip background. */
      fun warningBackgroundColor(): Color =
        UIManager.getColor("ValidationTooltip.warningBackground") ?: UIManager.getColor("ToolTip.background") ?: Color.YELLOW
    }
  }
}
