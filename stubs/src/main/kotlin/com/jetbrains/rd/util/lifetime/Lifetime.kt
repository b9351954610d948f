// Stand-in for the rd framework's lifetimes: a lifetime runs its termination actions, last added
// first, when it ends.
package com.jetbrains.rd.util.lifetime

import java.util.concurrent.CopyOnWriteArrayList

abstract class Lifetime {
  abstract val isTerminated: Boolean

  /** Runs [action] when this lifetime ends, or at once when it has ended already. */
  abstract fun onTermination(action: () -> Unit)
}

val Lifetime.isAlive: Boolean get() = !isTerminated

val Lifetime.isNotAlive: Boolean get() = isTerminated

open class LifetimeDefinition : Lifetime() {
  private val actions = CopyOnWriteArrayList<() -> Unit>()

  @Volatile
  final override var isTerminated: Boolean = false
    private set

  override fun onTermination(action: () -> Unit) {
    synchronized(this) {
      if (!isTerminated) {
        actions.add(action)
        return
      }
    }
    action()
  }

  fun terminate() {
    synchronized(this) {
      if (isTerminated) return
      isTerminated = true
    }
    actions.asReversed().forEach { it() }
    actions.clear()
  }
}
