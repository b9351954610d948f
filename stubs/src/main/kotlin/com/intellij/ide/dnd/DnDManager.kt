// Stand-in for the IDE platform's drag and drop manager: the stand-in has no drag and drop, so registering does nothing.
package com.intellij.ide.dnd

import javax.swing.JComponent

class DnDManager {
  fun registerSource(source: DnDSource, component: JComponent) {}

  fun registerTarget(target: DnDTarget, component: JComponent) {}

  companion object {
    private val INSTANCE = DnDManager()

    @JvmStatic
    fun getInstance(): DnDManager = INSTANCE
  }
}
