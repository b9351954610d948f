/*
 * Wraps the backend start of a project view drag-and-drop request as a suspend function that
 * returns the rd task, so a caller can await its result.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.openapi.Disposable
import com.intellij.openapi.rd.createLifetime
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.rd.framework.IRdTask
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the DnD action on the backend, bound to a lifetime created from the pane.
 */
internal class RemoteFileDndUtilsScheduleRunDndActionOnBackendFilesToReceiveRdTaskClosure1x1(
  private val pane: ThinClientProjectViewPane,
  private val request: AbstractRdProjectViewDndAction
) : suspend (CoroutineScope) -> IRdTask<out AbstractRdProjectViewDndResult> {
  /**
   * The task is bound to a lifetime created from the pane, so disposing the pane terminates that
   * lifetime along with the pending request.
   */
  override suspend fun invoke(scope: CoroutineScope): IRdTask<out AbstractRdProjectViewDndResult> =
    pane.binding.model.dnd.start((pane as Disposable).createLifetime(), request)
}
