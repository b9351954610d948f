/*
 * Captures a node, its leaf flag and child list so that invoking this suspend lambda later
 * forwards them to the binding's treeNodesRemovedBackground.
 */
package com.jetbrains.rdserver.projectView

internal class BackendProjectViewPaneBindingTreeNodesRemovedClosure(private val binding: BackendProjectViewPaneBinding, private val node: Any, private val isLeaf: Boolean, private val children: List<BackendProjectViewPaneBinding.ChildInfo>) : suspend () -> Unit {
  override suspend fun invoke() {
    binding.treeNodesRemovedBackground(node, isLeaf, children)
  }
}
