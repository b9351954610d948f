package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The host's end of one client's Lux stream, with the items (by id) that the client holds in its cache. */
class LuxHostConnection : Disposable {
  internal val cache = ConcurrentHashMap<Int, Any>()

  init {
    allInstances.add(this)
  }

  fun removeItemsFromCache(items: List<Int>) {
    items.forEach(cache::remove)
  }

  override fun dispose() {
    allInstances.remove(this)
  }

  companion object {
    /** The connections open now. */
    val allInstances: MutableList<LuxHostConnection> = CopyOnWriteArrayList()
  }
}
