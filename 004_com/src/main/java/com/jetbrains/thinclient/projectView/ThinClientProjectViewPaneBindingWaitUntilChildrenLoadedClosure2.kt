package com.jetbrains.thinclient.projectView

internal class ThinClientProjectViewPaneBindingWaitUntilChildrenLoadedClosure2(
  private val binding: ThinClientProjectViewPaneBinding,
  private val parentId: Int?,
) : suspend (Unit) -> Boolean {

  // Checks, under the set's lock, whether the children of the given node are already loaded
  override suspend operator fun invoke(value: Unit): Boolean {
    synchronized(binding.nodesWithChildrenLoaded) {
      return binding.nodesWithChildrenLoaded.contains(parentId)
    }
  }
}
