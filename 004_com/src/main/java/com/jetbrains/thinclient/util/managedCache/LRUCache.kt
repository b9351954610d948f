package com.jetbrains.thinclient.util.managedCache

/**
 * The entries of an in-memory managed cache, kept from the least to the most recently used. Its callers give it no
 * bound; it is emptied when memory runs low.
 */
internal class LRUCache<K : Any, V : Any> {
  private val storage = LinkedHashMap<K, V>(16, 0.75f, true)

  /** A snapshot of the entries, least recently used first. */
  val entries: List<Map.Entry<K, V>>
    get() = storage.entries.map { java.util.AbstractMap.SimpleImmutableEntry(it.key, it.value) }

  fun put(key: K, value: V) {
    storage[key] = value
  }

  fun get(key: K): V? = storage[key]

  fun remove(key: K) {
    storage.remove(key)
  }

  fun clear() {
    storage.clear()
  }
}
