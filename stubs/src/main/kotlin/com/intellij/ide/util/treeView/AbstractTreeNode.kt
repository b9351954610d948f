// Stand-in for the IDE platform's tree node of a structure view or project view pane: the element a
// pane's tree shows for one value. Only its type is used here.
package com.intellij.ide.util.treeView

abstract class AbstractTreeNode<T>
