package com.jetbrains.thinclient.refresh

/** The client's cached tables, one per index, each of the values by key that [load] reads for its index. */
internal class ClientCache(private val load: (Int) -> Map<String, String>) {
  private val tables = HashMap<Int, MutableMap<String, String>>()

  @Synchronized
  fun tableFor(index: Int): MutableMap<String, String> = tables.getOrPut(index) { HashMap(load(index)) }

  /** Reads the table at [index] again. */
  @Synchronized
  fun reload(index: Int) {
    tableFor(index).apply { clear(); putAll(load(index)) }
  }

  /** Runs [refresh] when [table] lacks [key]. */
  fun update(table: Map<String, String>, key: String, refresh: () -> Unit) {
    if (key !in table) refresh()
  }
}
