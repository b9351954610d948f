/*
 * Suspending callback that cancels the captured Job when invoked; cancelling a Job that has
 * already completed does nothing.
 */
package com.jetbrains.thinclient.fileEditors

import kotlinx.coroutines.Job

internal class ThinClientTabIconHolderClosure1x1x2(private val loadingSpinnerWaiting: Job) : suspend () -> Unit {
  override suspend fun invoke() {
    loadingSpinnerWaiting.cancel()
  }
}
