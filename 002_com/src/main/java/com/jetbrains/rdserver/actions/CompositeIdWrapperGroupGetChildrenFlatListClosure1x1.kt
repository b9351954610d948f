/*
 * Implements the suspending block that a CompositeIdWrapperGroup runs in a coroutine scope. It
 * builds a flat list from the session's childrenEx result for each of the owner's group actions.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Loads the children of all nested action groups concurrently and joins them into one list
internal class CompositeIdWrapperGroupGetChildrenFlatListClosure1x1(
  private val owner: CompositeIdWrapperGroup,
  private val session: SuspendingUpdateSessionInternal
) : suspend (CoroutineScope) -> List<AnAction> {
  override suspend fun invoke(scope: CoroutineScope): List<AnAction> {
    // Plain actions are skipped. awaitAll keeps the results in group order and rethrows the first
    // failure.
    return owner.actions
      .filterIsInstance<ActionGroup>()
      .map {
        scope.async {
          session.childrenEx(it)
        }
      }
      .awaitAll()
      .flatten()
  }
}
