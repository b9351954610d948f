/*
 * Bridges an rd task-result callback back into a suspended coroutine by resuming its continuation
 * with the unwrapped result.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.rd.framework.RdTaskResult
import kotlinx.coroutines.CancellableContinuation

/**
 * Forwards the result of the backend DnD task to the continuation.
 */
internal class RemoteFileDndUtilsScheduleRunDndActionOnBackendDndBackendResultClosure1x1x1(
  private val continuation: CancellableContinuation<in AbstractRdProjectViewDndResult>
) : (RdTaskResult<out AbstractRdProjectViewDndResult>) -> Unit {
  override fun invoke(result: RdTaskResult<out AbstractRdProjectViewDndResult>) {
    // The null second argument to resume means no cancellation handler runs if the continuation
    // was already cancelled.
    continuation.resume(result.unwrap(), null)
  }
}
