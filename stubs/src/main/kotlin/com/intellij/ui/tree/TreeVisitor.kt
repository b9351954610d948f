// Stand-in for the platform's tree visitor: it is handed each tree path in turn and answers
// whether the walk goes on into the path's children, skips them, or stops at this path.
package com.intellij.ui.tree

import javax.swing.tree.TreePath

fun interface TreeVisitor {
  fun visit(path: TreePath): Action

  enum class Action {
    /** Stop the walk: this path is the one sought. */
    INTERRUPT,
    /** Go on into the children of this path. */
    CONTINUE,
    /** Go on with the next sibling, leaving the children of this path out. */
    SKIP_CHILDREN,
  }
}
