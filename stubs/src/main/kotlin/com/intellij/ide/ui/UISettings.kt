// Stand-in for the IDE platform's UI settings: whether the help tooltips are shown, on until the user turns them off.
package com.intellij.ide.ui

class UISettings {
  companion object {
    @JvmStatic
    @Volatile
    var isIdeHelpTooltipEnabled: Boolean = true
  }
}
