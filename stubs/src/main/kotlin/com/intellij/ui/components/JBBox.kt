// Stand-in for the IDE platform's box: a Swing box.
package com.intellij.ui.components

import javax.swing.Box
import javax.swing.BoxLayout

open class JBBox(axis: Int) : Box(axis) {
  companion object {
    @JvmStatic
    fun createHorizontalBox(): JBBox = JBBox(BoxLayout.X_AXIS)
  }
}
