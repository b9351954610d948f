package com.jetbrains.thinclient.util.managedCache

import kotlinx.coroutines.sync.withLock

/** Handles a debounced low-memory request of [cache]: drops all its entries. */
internal class InMemoryPersistentManagedCacheClosure1x2<K : Any, V : Any>(
  private val cache: InMemoryPersistentManagedCache<K, V>,
) : suspend (Unit) -> Unit {
  override suspend fun invoke(request: Unit) {
    cache.lock.withLock {
      cache.map.clear()
    }
  }
}
