/*
 * Keeps key-value pairs in memory in an LRUCache, and every read and write goes through one
 * coroutine Mutex. Low-memory notifications become requests on a shared flow, which is debounced
 * by 100 ms and collected in the given scope. The watcher registration stops once that scope's job
 * completes.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.job

internal class InMemoryPersistentManagedCache<K : Any, V : Any>(scope: CoroutineScope) : ManagedCache<K, V> {
  internal val map = LRUCache<K, V>()
  internal val lock = Mutex()

  /**
   * A replay of one with DROP_OLDEST means tryEmit never fails or suspends, and the latest request
   * is kept for a collector that subscribes after the emission.
   */
  private val clearRequests = MutableSharedFlow<Unit>(
    replay = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )

  init {
    val monitor = LowMemoryWatcher.register {
      clearRequests.tryEmit(Unit)
    }

    // Low-memory notifications are debounced before being handled
    scope.launch {
      clearRequests
        .debounce { 100L }
        .collectLatest(InMemoryPersistentManagedCacheClosure1x2(this@InMemoryPersistentManagedCache))
    }

    scope.coroutineContext.job.invokeOnCompletion {
      monitor.stop()
    }
  }

  override suspend fun put(key: K, value: V) {
    lock.withLock {
      map.put(key, value)
    }
  }

  override suspend fun get(key: K): V? {
    return lock.withLock {
      map.get(key)
    }
  }

  override suspend fun remove(key: K) {
    lock.withLock {
      map.remove(key)
    }
  }

  override suspend fun entries(): Flow<Pair<K, V>> {
    val entries = lock.withLock {
      map.entries
    }
    // The pairs are built after the lock is released, from the collection read while it was held.
    return entries.map { it.key to it.value }.asFlow()
  }
}
