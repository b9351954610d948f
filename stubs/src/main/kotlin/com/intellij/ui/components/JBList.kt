// Stand-in for the IDE platform's list: a Swing list that can be told to show a truncated item in full.
package com.intellij.ui.components

import javax.swing.JList
import javax.swing.ListModel

open class JBList<E>(model: ListModel<E>) : JList<E>(model) {
  /** Whether an item cut off by the list's width shows in full under the pointer. */
  var isExpandableItemsEnabled: Boolean = false
    @JvmName("setExpandableItemsEnabled") set
}
