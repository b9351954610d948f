// Stand-in for the IDE platform's node of a project view pane: a tree node that shows a part of the project,
// and the file it shows, if any.
package com.intellij.ide.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

abstract class ProjectViewNode<T> : AbstractTreeNode<T>() {
  /** The file that the node shows, or null when it shows none. */
  abstract val virtualFile: VirtualFile?

  /** The project that the node shows a part of; none unless the node says. */
  open val project: Project? get() = null
}
