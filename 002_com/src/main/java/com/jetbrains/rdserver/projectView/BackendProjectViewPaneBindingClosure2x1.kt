/*
 * Captures a binding and an Int id as a suspend function value; invoking it expands that id.
 */
package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingClosure2x1(
  private val binding: BackendProjectViewPaneBinding,
  private val id: Int,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    binding.expandByIdSuspending(id)
  }
}
