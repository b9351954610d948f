/*
 * Captures a binding and an RdFileId as a suspend function value; invoking it expands that file
 * and returns the Int result.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.rd.ide.model.RdFileId
import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingClosure4x1(
  private val binding: BackendProjectViewPaneBinding,
  private val fileId: RdFileId,
) : suspend (CoroutineScope) -> Int {

  override suspend fun invoke(scope: CoroutineScope): Int {
    // The RdFileId argument selects this expandByIdSuspending call, not the Int-id one, and its
    // Int result passes through unchanged.
    return binding.expandByIdSuspending(fileId)
  }
}
