package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDSource
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.RdProjectViewToClientFsDndAction
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import java.awt.dnd.DragSourceDropEvent
import kotlinx.coroutines.Dispatchers

/** Where the nodes of a thin client's project view [pane] are dragged from. */
class ThinClientDnDSource(val pane: ThinClientProjectViewPane) : DnDSource {
  /** Once a drag of [attachedObject] ends, has the backend run it if it was dropped outside the client's window. */
  override fun dragDropEnd(event: DragSourceDropEvent, attachedObject: Any) {
    pane.binding.lifetime.launch(Dispatchers.EDT, block = ThinClientDnDSourceDragDropEndClosure(event, this, attachedObject))
  }

  /** The request to copy the dragged nodes to the client's file system; null when none are dragged. */
  fun createProjectViewToClientFsDndRequest(items: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction? =
    if (items.ids.isEmpty()) null else RdProjectViewToClientFsDndAction(items.ids)
}
