/*
 * A suspending closure whose invocation navigates each held project-view tree node, passing every
 * node the focus flag from the navigation request.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.application.writeIntentReadAction
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import kotlinx.coroutines.CoroutineScope

// Navigates to every model node, honouring the focus flag of the navigation request.
internal class BackendProjectViewPaneBindingNavigateSuspendingClosure3(
  internal val modelNodes: List<AbstractTreeNode<*>>,
  internal val navigationRequest: RdProjectViewNavigation,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // One write-intent read action covers the whole loop; an empty node list navigates nothing.
    writeIntentReadAction {
      modelNodes.forEach { it.navigate(navigationRequest.requestFocus) }
    }
  }
}
