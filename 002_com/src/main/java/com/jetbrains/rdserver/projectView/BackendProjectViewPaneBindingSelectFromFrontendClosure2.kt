/*
 * A suspending closure that asks a select-in target to select the given file context, forwarding
 * the stored focus flag; the coroutine scope argument goes unused.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.FileSelectInContext
import com.intellij.ide.SelectInTarget
import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingSelectFromFrontendClosure2(
  internal val selectInTarget: SelectInTarget,
  internal val context: FileSelectInContext,
  internal val requestFocus: Boolean,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    selectInTarget.selectIn(context, requestFocus)
  }
}
