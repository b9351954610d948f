/*
 * Suspending no-argument callback that calls setLoadingSpinner on the captured holder each time it
 * is invoked.
 */
package com.jetbrains.thinclient.fileEditors

internal class ThinClientTabIconHolderClosure1x1x1(private val holder: ThinClientTabIconHolder) : suspend () -> Unit {
  override suspend fun invoke() {
    holder.setLoadingSpinner()
  }
}
