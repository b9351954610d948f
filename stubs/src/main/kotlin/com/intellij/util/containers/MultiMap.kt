// Stand-in for the IDE platform's multi-map: each key with the values put under it.
package com.intellij.util.containers

class MultiMap<K, V> {
  private val map = LinkedHashMap<K, MutableList<V>>()

  fun putValue(key: K, value: V) {
    map.getOrPut(key) { mutableListOf() }.add(value)
  }

  /** The values put under [key], none when there are none. */
  fun get(key: K): Collection<V> = map[key]?.toList().orEmpty()

  /** Takes [value] from under [key]; a key left with no value goes. */
  fun remove(key: K, value: V): Boolean {
    val values = map[key] ?: return false
    val removed = values.remove(value)
    if (values.isEmpty()) map.remove(key)
    return removed
  }

  fun entrySet(): Set<Map.Entry<K, Collection<V>>> = map.entries
}
