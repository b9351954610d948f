package com.jetbrains.thinclient.ui

import com.jetbrains.rd.platform.codeWithMe.rpc.SplitComponentApi
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The client's views of the components that the backend splits off to it: each gets a scope, kept in [cache] by the
 * component and the place that shows it, until the backend disposes of the component ([SplitComponentApi.subscribeOnDispose]).
 */
internal class SplitComponentViewControl(private val coroutineScope: CoroutineScope) {
  data class SplitComponentIdWithPlace(val placeId: String, val modelUid: Int, val place: String)

  val cache = ConcurrentHashMap<SplitComponentIdWithPlace, CoroutineScope>()

  /** The scope of the view of the component [modelUid] of [placeId] shown at [place], made on the first call. */
  fun bind(placeId: String, modelUid: Int, place: String): CoroutineScope {
    val id = SplitComponentIdWithPlace(placeId, modelUid, place)
    return cache.computeIfAbsent(id) {
      val scope = CoroutineScope(coroutineScope.coroutineContext + Job(coroutineScope.coroutineContext[Job]))
      coroutineScope.launch(block = SplitComponentViewControlBindClosure(placeId, modelUid, this, id, scope))
      scope
    }
  }
}
