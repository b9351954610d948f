/*
 * Suspending callback taking a CoroutineScope that returns only after waitForAvailable on the
 * captured EditorComposite returns, so a caller can await the composite.
 */
package com.jetbrains.thinclient.fileEditors

import com.intellij.openapi.fileEditor.impl.EditorComposite
import kotlinx.coroutines.CoroutineScope

internal class ThinClientTabIconHolderIconProcessingWaitingClosure1x1(private val composite: EditorComposite) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    composite.waitForAvailable()
  }
}
