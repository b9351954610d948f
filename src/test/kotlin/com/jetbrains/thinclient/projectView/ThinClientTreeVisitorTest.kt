/*
 * Checks ThinClientTreeVisitor, which is given a pane's items and a target id and steers a walk of
 * the client's tree toward the target. `walk` drives the visitor the way a tree traversal would:
 * depth first from an invisible root, obeying INTERRUPT, SKIP_CHILDREN and CONTINUE, and recording
 * each Node it reaches. The items map each id to a parent id, so the walk should only descend
 * along the target's chain of parents.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.thinclient.toolWindow.GenericTreeNode
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import javax.swing.tree.TreePath

class ThinClientTreeVisitorTest {
  private class Node(override val id: Int, vararg val children: Node) : GenericTreeNode

  // the client's tree: an invisible root over 1, with 2 (over 3) and 4 (over 5) under it
  private val tree = Node(1, Node(2, Node(3)), Node(4, Node(5)))

  private fun model(vararg items: Pair<Int, Int?>) = RdProjectViewAsyncPane().apply {
    // Each pair is (id, parentId). Every item is made a non-leaf and named "item " plus its id.
    items.forEach { (id, parentId) -> this.items[id] = RdProjectViewItem(parentId, "item $id", isLeaf = false) }
  }

  /** Walks the tree depth first as the visitor steers it; returns the path it stops at, and the ids it visited. */
  private fun walk(visitor: TreeVisitor): Pair<TreePath?, List<Int>> {
    val visited = mutableListOf<Int>()
    fun visit(path: TreePath): TreePath? {
      (path.lastPathComponent as? Node)?.let { visited += it.id }
      when (visitor.visit(path)) {
        TreeVisitor.Action.INTERRUPT -> return path
        TreeVisitor.Action.SKIP_CHILDREN -> return null
        TreeVisitor.Action.CONTINUE -> {}
      }
      // The invisible root's only child is node 1.
      val children = (path.lastPathComponent as? Node)?.children?.toList() ?: listOf(tree)
      // Stops at the first child whose subtree gives a path, so siblings after a found node are
      // never visited.
      return children.firstNotNullOfOrNull { visit(path.pathByAddingChild(it)) }
    }
    return visit(TreePath("root")) to visited
  }

  @Test
  fun `the walk goes down only the node's parents as the host's items give them and stops at the node`() {
    // Target 5 has parents 4 and then 1. The walk records 1 and continues, records 2 but skips its
    // children because 2 is not a parent of 5, then continues into 4 and stops at 5. So the visits
    // are [1, 2, 4, 5], and the found path without the root is [1, 4, 5].
    val (found, visited) = walk(ThinClientTreeVisitor(model(1 to null, 2 to 1, 3 to 2, 4 to 1, 5 to 4), 5))
    assertEquals(listOf(1, 4, 5), (found!!.path.drop(1)).map { (it as GenericTreeNode).id })
    assertEquals(listOf(1, 2, 4, 5), visited)
  }

  @Test
  fun `a node whose item the host has not sent is not found and no branch is entered`() {
    // No item 3 exists. Node 1 is recorded, its children are skipped, and the walk ends with no
    // path, so even node 2, which has an item, is never reached.
    val (found, visited) = walk(ThinClientTreeVisitor(model(1 to null, 2 to 1, 4 to 1), 3))
    assertNull(found)
    assertEquals(listOf(1), visited)
  }
}
