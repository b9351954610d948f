// Stand-in for the IDE platform's tree helpers: a tree's key actions, finding a node by a visitor and making it shown,
// selecting a path.
package com.intellij.util.ui.tree

import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.tree.TreePath

object TreeUtil {
  /** A Swing tree has its moving keys (home, end, page up and down, left and right) already: nothing is added. */
  @JvmStatic
  fun installActions(tree: JTree) {}

  /**
   * Walks [tree]'s model as [visitor] steers it, reading the children it needs, and shows the path it stops at by expanding
   * the path's parents; fails when the walk stops nowhere.
   */
  @JvmStatic
  fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath> {
    val promise = AsyncPromise<TreePath>()
    (tree.model as AsyncTreeModel).accept(visitor, true)
      .onSuccess { path ->
        SwingUtilities.invokeLater {
          if (path == null) promise.setError(NoSuchElementException())
          else {
            tree.makeVisible(path)
            promise.setResult(path)
          }
        }
      }
      .onError { promise.setError(it) }
    return promise
  }

  /** Selects [path] in [tree] and scrolls it into view. */
  @JvmStatic
  fun selectPath(tree: JTree, path: TreePath) {
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}
