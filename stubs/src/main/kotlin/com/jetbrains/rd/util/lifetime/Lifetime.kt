// Stand-in for the rd framework's lifetimes: a lifetime runs its termination actions, last added
// first, and ends its nested lifetimes when it ends.
package com.jetbrains.rd.util.lifetime

import java.util.concurrent.CopyOnWriteArrayList

abstract class Lifetime {
  abstract val isAlive: Boolean

  /** Runs [action] when this lifetime ends, or at once when it has ended already. */
  abstract fun onTermination(action: () -> Unit)

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  companion object {
    @JvmField
    val Eternal: Lifetime = LifetimeDefinition()
  }
}

open class LifetimeDefinition(parent: Lifetime? = null) : Lifetime() {
  private val actions = CopyOnWriteArrayList<() -> Unit>()

  @Volatile
  final override var isAlive: Boolean = true
    private set

  val lifetime: Lifetime get() = this

  init {
    parent?.onTermination(::terminate)
  }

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
      if (!isAlive || this === Eternal) return
      isAlive = false
    }
    actions.asReversed().forEach { it() }
    actions.clear()
  }
}
