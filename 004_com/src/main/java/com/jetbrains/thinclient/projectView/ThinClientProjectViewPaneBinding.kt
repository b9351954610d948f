package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

/**
 * The client's side of one project view pane that the host shares as [model]: it keeps track of the nodes whose children the
 * host has sent, and asks the host for the children of a node that has none yet.
 */
class ThinClientProjectViewPaneBinding(val project: Project, val model: RdProjectViewAsyncPane, val lifetime: Lifetime) {
  /** The ids of the nodes whose children have come from the host; `null` stands for the root, the child of no node. */
  val nodesWithChildrenLoaded: MutableSet<Int?> = HashSet()

  // a tick for each change to the loaded nodes; the last one is kept for a waiter that comes after it
  private val childrenLoaded = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  init {
    childrenLoaded.tryEmit(Unit)
    model.items.view(lifetime) { itemLifetime, id, item ->
      synchronized(nodesWithChildrenLoaded) { nodesWithChildrenLoaded.add(item.parentId) }
      childrenLoaded.tryEmit(Unit)
      // a node that goes takes its children with it, and the root's going leaves no root
      itemLifetime.onTermination {
        synchronized(nodesWithChildrenLoaded) {
          nodesWithChildrenLoaded.remove(id)
          if (item.parentId == null) nodesWithChildrenLoaded.remove(null)
        }
      }
    }
  }

  /**
   * Suspends until the host has sent the children of the node with [parentId] (for `null`, the root), asking the host to
   * expand the node if they aren't there yet. A leaf has none to wait for.
   */
  suspend fun waitUntilChildrenLoaded(parentId: Int?) {
    if (parentId != null) {
      val item = model.items[parentId]
      if (item != null && item.isLeaf) return
      if (synchronized(nodesWithChildrenLoaded) { parentId !in nodesWithChildrenLoaded }) model.expand.fire(parentId)
    }
    childrenLoaded.first(ThinClientProjectViewPaneBindingWaitUntilChildrenLoadedClosure2(this, parentId))
  }

  /** Asks the host to go to the nodes with [ids], focusing the place it opens if [requestFocus], in the right split if [openInRightSplit]. */
  fun navigate(ids: List<Int>, requestFocus: Boolean, openInRightSplit: Boolean = false) {
    model.navigate.fire(RdProjectViewNavigation(ids, requestFocus, openInRightSplit))
  }
}
