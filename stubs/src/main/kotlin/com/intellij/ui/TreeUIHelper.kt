// Stand-in for the IDE platform's tree UI helper. Speed search here is Swing's own: a tree selects the next row that starts
// with the letters typed, so installing it adds nothing.
package com.intellij.ui

import javax.swing.JTree

class TreeUIHelper {
  fun installTreeSpeedSearch(tree: JTree?) {}

  companion object {
    private val INSTANCE = TreeUIHelper()

    @JvmStatic
    fun getInstance(): TreeUIHelper = INSTANCE
  }
}
