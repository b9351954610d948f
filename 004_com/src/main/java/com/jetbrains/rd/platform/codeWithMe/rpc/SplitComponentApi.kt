package com.jetbrains.rd.platform.codeWithMe.rpc

import com.intellij.openapi.application.ApplicationManager
import com.intellij.ui.split.SplitComponentId
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** The calls of the components that the backend splits off to the client: each answers when the backend disposes of its component. */
class SplitComponentApi {
  private val disposals = ConcurrentHashMap<SplitComponentId, CompletableDeferred<Unit>>()

  /** Completes once the backend has disposed of the component [id]. */
  fun subscribeOnDispose(id: SplitComponentId): Deferred<Unit> = disposals.computeIfAbsent(id) { CompletableDeferred() }

  companion object {
    @JvmStatic
    fun getInstance(): SplitComponentApi = ApplicationManager.getApplication().getService(SplitComponentApi::class.java)
  }
}
