package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The host's side of the user interface that its clients see. */
class LuxHostService(private val scope: CoroutineScope) {
  /** Whether the welcome frame waits for a client instead of showing on the host's own screen. */
  @Volatile
  var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }

  /** Drops [items] from the cache of every host connection. */
  fun removeItemsFromCache(items: List<Int>): Job = scope.launch(block = LuxHostServiceClosure5x1(items))

  companion object {
    @JvmStatic
    fun getInstance(): LuxHostService = service()
  }
}
