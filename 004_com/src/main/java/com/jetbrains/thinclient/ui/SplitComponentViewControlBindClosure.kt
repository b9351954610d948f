/*
 * Suspends until the backend signals disposal of the component keyed by place id and model uid,
 * then evicts its cached view entry and cancels the given scope.
 */
package com.jetbrains.thinclient.ui

import com.intellij.ui.split.SplitComponentId
import com.jetbrains.rd.platform.codeWithMe.rpc.SplitComponentApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class SplitComponentViewControlBindClosure(
  private val placeId: String,
  private val modelUid: Int,
  private val viewControl: SplitComponentViewControl,
  private val id: SplitComponentViewControl.SplitComponentIdWithPlace,
  private val scope: CoroutineScope,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(coroutineScope: CoroutineScope) {
    try {
      // wait until the backend reports that the component was disposed
      val api = SplitComponentApi.getInstance()
      api.subscribeOnDispose(SplitComponentId(placeId, modelUid)).await()
    }
    finally {
      // The cleanup sits in finally, so the cache entry is removed and the scope cancelled even if
      // the wait throws or the coroutine is cancelled.
      viewControl.cache.remove(id)
      scope.cancel()
    }
  }
}
