// Stand-in for the IDE platform's listener that keeps a tree's selection: when the selected node goes from the tree, its
// parent is selected in its place.
package com.intellij.ui.tree

import javax.swing.JTree
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener

class RestoreSelectionListener : TreeSelectionListener {
  override fun valueChanged(event: TreeSelectionEvent) {
    val tree = event.source as? JTree ?: return
    if (tree.selectionCount > 0) return
    val old = event.oldLeadSelectionPath ?: return
    if (tree.getRowForPath(old) >= 0) return // still shown: the selection was cleared on purpose
    val parent = old.parentPath ?: return
    if (tree.getRowForPath(parent) >= 0) tree.selectionPath = parent
  }
}
