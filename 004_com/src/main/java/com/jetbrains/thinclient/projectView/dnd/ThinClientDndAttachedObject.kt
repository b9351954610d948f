package com.jetbrains.thinclient.projectView.dnd

/** What a drag out of a thin client's project view carries. */
sealed class ThinClientDndAttachedObject {
  /** The project view's nodes, by their ids in the pane's model. */
  class ProjectViewItems(val ids: List<Int>) : ThinClientDndAttachedObject()
}
