/*
 * Captures a node, its leaf flag and child list so that invoking this suspend lambda later
 * forwards them to the binding's treeNodesInsertedBackground.
 */
package com.jetbrains.rdserver.projectView

internal class BackendProjectViewPaneBindingTreeNodesInsertedClosure(private val binding: BackendProjectViewPaneBinding, private val node: Any, private val isLeaf: Boolean, private val children: List<BackendProjectViewPaneBinding.ChildInfo>) : suspend () -> Unit {
  override suspend fun invoke() {
    binding.treeNodesInsertedBackground(node, isLeaf, children)
  }
}
