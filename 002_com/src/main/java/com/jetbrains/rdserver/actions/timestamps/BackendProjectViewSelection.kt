package com.jetbrains.rdserver.actions.timestamps

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding

/** The nodes [ids] that a client selects in the pane of [binding]. */
class BackendProjectViewSelection(private val binding: BackendProjectViewPaneBinding, private val ids: List<Int>) {
  /** The selected nodes of the pane, for a session in the pane's project (none for a session in another). */
  fun getNodes(session: ClientProjectSession): List<AbstractTreeNode<*>> =
    if (session.project == binding.project) binding.modelNodesOf(ids) else emptyList()
}
