// Stand-in for the IDE platform's merging update queue: the updates queued within a time span run together once it has passed,
// on the event thread, in the order they were queued; an update queued while one of equal identity waits takes its place.
package com.intellij.util.ui.update

import java.awt.EventQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@Suppress("unused")
class MergingUpdateQueue(name: String, private val mergingTimeSpan: Int) {
  private val pending = LinkedHashMap<Any, Update>()

  fun queue(update: Update) {
    synchronized(pending) {
      val first = pending.isEmpty()
      pending.remove(update.updateIdentity)
      pending[update.updateIdentity] = update
      if (first) timer.schedule({ EventQueue.invokeLater(::flush) }, mergingTimeSpan.toLong(), TimeUnit.MILLISECONDS)
    }
  }

  private fun flush() {
    val updates = synchronized(pending) { pending.values.toList().also { pending.clear() } }
    updates.forEach(Update::run)
  }

  private companion object {
    /** One timer for all queues. */
    val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "MergingUpdateQueue").apply { isDaemon = true } }
  }
}
