// Stand-in for the IDE platform's tree node of a structure view or project view pane: the element a
// pane's tree shows for one value, and its navigation to that value.
package com.intellij.ide.util.treeView

abstract class AbstractTreeNode<T> {
  /** The value that the node shows; none unless the node says. */
  open val value: T? get() = null

  /** Goes to what the node shows; a node that shows nothing to go to does nothing. */
  open fun navigate(requestFocus: Boolean) {}
}
