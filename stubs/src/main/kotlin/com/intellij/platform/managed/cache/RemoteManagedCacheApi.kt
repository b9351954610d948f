// Stand-in for the IDE platform's remote managed caches: the API through which a client keeps caches on the host.
// The stand-in keeps the caches in this process; a cache built again with another entry format starts empty.
package com.intellij.platform.managed.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.ConcurrentHashMap

interface RemoteManagedCacheApi {
  /** Creates the cache [cacheId] if it isn't there and gives the entries it holds whenever the flow is collected. */
  suspend fun createCacheAndProvideEntries(cacheId: CacheId, buildParams: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>>

  /** Stores [value] under [key] in the cache [cacheId]; a null value removes the entry. */
  suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?)

  suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray?

  companion object {
    private val instance: RemoteManagedCacheApi = LocalManagedCacheApi()

    fun getInstance(): RemoteManagedCacheApi = instance
  }
}

private class LocalManagedCacheApi : RemoteManagedCacheApi {
  private class Cache(val serDeVersion: Int) {
    val entries = ConcurrentHashMap<List<Byte>, ByteArray>()
  }

  private val caches = ConcurrentHashMap<CacheId, Cache>()

  private fun cache(cacheId: CacheId): Cache =
    caches[cacheId] ?: throw IllegalStateException("No cache $cacheId")

  override suspend fun createCacheAndProvideEntries(cacheId: CacheId, buildParams: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> {
    val cache = caches.compute(cacheId) { _, old ->
      if (old != null && old.serDeVersion == buildParams.serDeVersion) old else Cache(buildParams.serDeVersion)
    }!!
    return flow {
      for ((key, value) in cache.entries) emit(key.toByteArray() to value)
    }
  }

  override suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?) {
    val entries = cache(cacheId).entries
    if (value == null) entries.remove(key.toList()) else entries[key.toList()] = value
  }

  override suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray? = cache(cacheId).entries[key.toList()]
}
