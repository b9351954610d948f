package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/** The host's side of the user interface that its clients see. */
class LuxHostService(private val scope: CoroutineScope) {
  /** Whether the welcome frame waits for a client instead of showing on the host's own screen. */
  @Volatile
  var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }

  /** The streamed windows, by the id that their clients name them with. */
  internal val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  /** Drops [items] from the cache of every host connection. */
  fun removeItemsFromCache(items: List<Int>): Job = scope.launch(block = LuxHostServiceClosure5x1(items))

  companion object {
    @JvmStatic
    fun getInstance(): LuxHostService = service()
  }
}
