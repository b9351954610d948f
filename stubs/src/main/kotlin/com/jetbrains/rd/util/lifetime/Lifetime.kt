// Stand-in for the rd framework's lifetimes: a lifetime runs its termination actions, last added
// first, when it ends.
package com.jetbrains.rd.util.lifetime

import java.util.concurrent.CopyOnWriteArrayList

abstract class Lifetime {
  abstract val isAlive: Boolean

  /** Runs [action] when this lifetime ends, or at once when it has ended already. */
  abstract fun onTermination(action: () -> Unit)
}

open class LifetimeDefinition : Lifetime() {
  private val actions = CopyOnWriteArrayList<() -> Unit>()

  @Volatile
  final override var isAlive: Boolean = true
    private set

  override fun onTermination(action: () -> Unit) {
    synchronized(this) {
      if (isAlive) {
        actions.add(action)
        return
      }
    }
    action()
  }

  fun terminate() {
    synchronized(this) {
      if (!isAlive) return
      isAlive = false
    }
    actions.asReversed().forEach { it() }
    actions.clear()
  }
}
