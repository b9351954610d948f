package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding
import com.jetbrains.thinclient.toolWindow.GenericTreeNode

/**
 * A node of the client's project view tree: the host's item with [id] in the [binding]'s model. It shows the item's text as
 * the host last sent it; going to it asks the host to go to the node. The host's items name no file, so the node has none.
 */
class ThinClientProjectViewNode(private val binding: ThinClientProjectViewPaneBinding, override val id: Int) :
  AbstractTreeNode<Int>(), GenericTreeNode {
  val virtualFile: VirtualFile? get() = null

  override fun navigate(requestFocus: Boolean) = binding.navigate(listOf(id), requestFocus)

  override fun equals(other: Any?): Boolean = other is ThinClientProjectViewNode && other.id == id && other.binding === binding

  override fun hashCode(): Int = id

  override fun toString(): String = binding.model.items[id]?.name.orEmpty()
}
