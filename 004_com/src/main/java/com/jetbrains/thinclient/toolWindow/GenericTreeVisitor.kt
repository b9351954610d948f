package com.jetbrains.thinclient.toolWindow

import com.intellij.ui.tree.TreeVisitor
import javax.swing.tree.TreePath

/**
 * Walks a tree towards the node with the given [id]: it goes into the nodes on the way from the root to it,
 * as [parentOf] tells them, skips every other node's children, and stops at the node itself.
 */
open class GenericTreeVisitor(private val id: Int, private val parentOf: (Int) -> Int?) : TreeVisitor {
  override fun visit(path: TreePath): TreeVisitor.Action {
    val node = path.lastPathComponent as? GenericTreeNode ?: return TreeVisitor.Action.CONTINUE // a root that stands for no node of the host
    if (node.id == id) return TreeVisitor.Action.INTERRUPT
    var ancestor = parentOf(id)
    while (ancestor != null) {
      if (ancestor == node.id) return TreeVisitor.Action.CONTINUE
      ancestor = parentOf(ancestor)
    }
    return TreeVisitor.Action.SKIP_CHILDREN
  }
}
