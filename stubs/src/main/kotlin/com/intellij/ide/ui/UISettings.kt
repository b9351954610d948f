// Stand-in for the IDE platform's UI settings: whether the help tooltips are shown, on until the user turns them off, and the
// hints that the UI and the editor draw text with.
package com.intellij.ide.ui

import java.awt.RenderingHints

class UISettings {
  companion object {
    @JvmStatic
    @Volatile
    var isIdeHelpTooltipEnabled: Boolean = true

    /** The text antialiasing hints of the UI and of the editor. */
    @JvmStatic
    @Volatile
    var ideAntialiasingHint: Any = RenderingHints.VALUE_TEXT_ANTIALIAS_ON

    @JvmStatic
    @Volatile
    var editorAntialiasingHint: Any = RenderingHints.VALUE_TEXT_ANTIALIAS_ON

    /** The fractional metrics hints of the UI and of the editor. */
    @JvmStatic
    @Volatile
    var ideFractionalMetricsHint: Any = RenderingHints.VALUE_FRACTIONALMETRICS_OFF

    @JvmStatic
    @Volatile
    var editorFractionalMetricsHint: Any = RenderingHints.VALUE_FRACTIONALMETRICS_OFF
  }
}
