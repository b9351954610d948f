// Stand-in for the IDE platform's handler that goes to the source of a tree node on a double click.
package com.intellij.util

import com.intellij.ide.util.treeView.AbstractTreeNode
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JTree
import javax.swing.SwingUtilities

object EditSourceOnDoubleClickHandler {
  /** On a double click on a node of [tree], goes to what the node shows. */
  open class TreeMouseListener(private val tree: JTree) : MouseAdapter() {
    fun installOn(tree: JTree) {
      tree.addMouseListener(this)
    }

    override fun mouseClicked(e: MouseEvent) {
      if (e.clickCount != 2 || !SwingUtilities.isLeftMouseButton(e)) return
      val path = tree.getPathForLocation(e.x, e.y) ?: return
      val node = path.lastPathComponent as? AbstractTreeNode<*> ?: return
      node.navigate(true)
    }
  }
}
