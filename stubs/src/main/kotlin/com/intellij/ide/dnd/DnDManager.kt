// Stand-in for the IDE platform's drag and drop manager: it keeps the drag sources and drop targets registered for
// components.
package com.intellij.ide.dnd

import javax.swing.JComponent

class DnDManager {
  private val sources = HashMap<JComponent, DnDSource>()
  private val targets = HashMap<JComponent, DnDTarget>()

  fun registerSource(source: DnDSource, component: JComponent) {
    sources[component] = source
  }

  fun registerTarget(target: DnDTarget, component: JComponent) {
    targets[component] = target
  }

  companion object {
    private val INSTANCE = DnDManager()

    @JvmStatic
    fun getInstance(): DnDManager = INSTANCE
  }
}
