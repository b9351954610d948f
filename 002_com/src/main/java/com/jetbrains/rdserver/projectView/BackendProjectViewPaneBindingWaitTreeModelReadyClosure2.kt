/*
 * Suspend lambda over a CoroutineScope that ignores the scope and returns immediately without
 * doing any work.
 */
package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingWaitTreeModelReadyClosure2() : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Intentionally empty.
  }
}
