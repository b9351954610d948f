// Stand-in for the IDE platform's low-memory watcher: runs its listeners when a heap pool stays nearly full after a
// garbage collection, until they are stopped.
package com.intellij.openapi.util

import java.lang.management.ManagementFactory
import java.lang.management.MemoryNotificationInfo
import java.lang.management.MemoryType
import java.util.concurrent.CopyOnWriteArrayList
import javax.management.NotificationEmitter

class LowMemoryWatcher private constructor(private val runnable: Runnable) {
  fun stop() {
    watchers.remove(this)
  }

  companion object {
    private val watchers = CopyOnWriteArrayList<LowMemoryWatcher>()

    init {
      for (pool in ManagementFactory.getMemoryPoolMXBeans()) {
        if (pool.type == MemoryType.HEAP && pool.isCollectionUsageThresholdSupported) {
          val max = pool.usage.max
          if (max > 0) pool.collectionUsageThreshold = max * 95 / 100
        }
      }
      (ManagementFactory.getMemoryMXBean() as NotificationEmitter).addNotificationListener({ notification, _ ->
        if (notification.type == MemoryNotificationInfo.MEMORY_COLLECTION_THRESHOLD_EXCEEDED) {
          for (watcher in watchers) watcher.runnable.run()
        }
      }, null, null)
    }

    @JvmStatic
    fun register(runnable: Runnable): LowMemoryWatcher = LowMemoryWatcher(runnable).also { watchers.add(it) }
  }
}
