/*
 * Captures a binding and a navigation request as a suspend function value; invoking it suspends
 * until navigateSuspending handles that request, returning no value.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingClosure5x1(
  private val binding: BackendProjectViewPaneBinding,
  private val navigationRequest: RdProjectViewNavigation,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    binding.navigateSuspending(navigationRequest)
  }
}
