// Stand-in for the IDE platform's managed cache: a key-value cache whose calls may suspend.
package com.intellij.util.io.cache

import kotlinx.coroutines.flow.Flow

interface ManagedCache<K, V> {
  suspend fun put(key: K, value: V)

  suspend fun get(key: K): V?

  suspend fun remove(key: K)

  /** All entries that the cache holds, as key-value pairs. */
  suspend fun entries(): Flow<Pair<K, V>>
}
