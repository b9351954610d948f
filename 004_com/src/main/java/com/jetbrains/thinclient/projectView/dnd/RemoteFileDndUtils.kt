package com.jetbrains.thinclient.projectView.dnd

import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** Has the backend run the drag and drop [request] of [pane]'s nodes, and answers the backend's result. */
internal suspend fun scheduleRunDndActionOnBackend(request: AbstractRdProjectViewDndAction,
                                                   pane: ThinClientProjectViewPane): AbstractRdProjectViewDndResult {
  val filesToReceiveRdTask = withContext(Dispatchers.EDT, RemoteFileDndUtilsScheduleRunDndActionOnBackendFilesToReceiveRdTaskClosure1x1(pane, request))
  return suspendCancellableCoroutine { continuation ->
    filesToReceiveRdTask.onResult(RemoteFileDndUtilsScheduleRunDndActionOnBackendDndBackendResultClosure1x1x1(continuation))
  }
}
