/*
 * Suspend lambda that restarts syncing from the captured root; invoking it throws
 * NullPointerException when root is null.
 */
package com.jetbrains.rdserver.projectView

internal class BackendProjectViewPaneBindingTreeStructureChangedClosure(private val binding: BackendProjectViewPaneBinding, private val root: Any?) : suspend () -> Unit {
  override suspend fun invoke() {
    binding.startSyncingSuspending(root!!)
  }
}
