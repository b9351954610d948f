/*
 * Runs a reload of one cache index through update, scoped by index's table and key.
 */
package com.jetbrains.thinclient.refresh

internal class RefreshTask(val cache: ClientCache, val index: Int, val key: String) {
  private fun runRefresh(cache: ClientCache, index: Int) {
    cache.reload(index)
  }

  fun run() {
    // The lambda reloads the same index whose table is passed to update.
    cache.update(cache.tableFor(index), key) { runRefresh(cache, index) }
  }
}
