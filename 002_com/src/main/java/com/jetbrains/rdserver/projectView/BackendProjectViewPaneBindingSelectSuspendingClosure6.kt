package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import kotlinx.coroutines.CoroutineScope

// Notifies listeners that the selected model node of the binding has changed.
internal class BackendProjectViewPaneBindingSelectSuspendingClosure6(
  internal val binding: BackendProjectViewPaneBinding,
  internal val modelNode: AbstractTreeNode<*>?,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    binding.publisher().onModelSelectionChanged(binding, modelNode)
  }
}
