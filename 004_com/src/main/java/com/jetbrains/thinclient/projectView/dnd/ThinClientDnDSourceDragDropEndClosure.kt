package com.jetbrains.thinclient.projectView.dnd

import java.awt.dnd.DragSourceDropEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ThinClientDnDSourceDragDropEndClosure(private val dropEvent: DragSourceDropEvent,
                                                     private val source: ThinClientDnDSource,
                                                     private val attachedObject: Any)
  : suspend (CoroutineScope) -> Unit
{
  override suspend fun invoke(scope: CoroutineScope) {
    // Testing if anything has been dropped outside of the Remote window
    val location = dropEvent.location ?: return

    val remoteRootPane = SwingUtilities.getRootPane(source.pane.tree) ?: return

    SwingUtilities.convertPointFromScreen(location, remoteRootPane)

    if (remoteRootPane.contains(location)) {
      // Dropped inside the Remote window, nothing to do here
      return
    }

    // The DnD operation finished outside of the Remote window, so the backend has to run it
    val dndRequest =
      source.createProjectViewToClientFsDndRequest(attachedObject as ThinClientDndAttachedObject.ProjectViewItems) ?: return

    withContext(Dispatchers.Default) {
      scheduleRunDndActionOnBackend(dndRequest, source.pane)
    }
  }
}
