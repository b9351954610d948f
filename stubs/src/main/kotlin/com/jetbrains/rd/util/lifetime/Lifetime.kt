// Stand-in for the rd framework's lifetimes: a lifetime runs its termination actions, last added
// first, when it ends.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.CopyOnWriteArrayList

abstract class Lifetime {
  abstract val isTerminated: Boolean

  /** Runs [action] when this lifetime ends, or at once when it has ended already. */
  abstract fun onTermination(action: () -> Unit)

  /** While this lifetime is alive, runs [opening] and then [terminationAction] when it ends; else runs neither and gives null. */
  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (isTerminated) return null
    val result = opening()
    onTermination(terminationAction)
    return result
  }

  /** A coroutine scope that is cancelled when this lifetime ends. */
  val coroutineScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope -> onTermination { scope.cancel() } }
  }

  /** A lifetime that ends with this one, or before it when it is terminated itself. */
  fun createNested(): LifetimeDefinition {
    val nested = LifetimeDefinition()
    val endNested = { nested.terminate() }
    onTermination(endNested)
    (this as? LifetimeDefinition)?.let { parent -> nested.onTermination { parent.removeTerminationAction(endNested) } }
    return nested
  }

  companion object {
    /** The lifetime that never ends. */
    val Eternal: Lifetime = LifetimeDefinition()
  }
}

val Lifetime.isAlive: Boolean get() = !isTerminated

val Lifetime.isNotAlive: Boolean get() = isTerminated

open class LifetimeDefinition : Lifetime() {
  private val actions = CopyOnWriteArrayList<() -> Unit>()

  @Volatile
  final override var isTerminated: Boolean = false
    private set

  /** This definition as the lifetime that it ends. */
  val lifetime: Lifetime get() = this

  override fun onTermination(action: () -> Unit) {
    synchronized(this) {
      if (!isTerminated) {
        actions.add(action)
        return
      }
    }
    action()
  }

  internal fun removeTerminationAction(action: () -> Unit) {
    actions.remove(action)
  }

  /**
   * Ends this lifetime. [fromItsOwnWork]: the caller may be one of the lifetime's own jobs; these lifetimes keep no record of
   * running work, so they end the same way either way.
   */
  @JvmOverloads
  fun terminate(fromItsOwnWork: Boolean = false) {
    synchronized(this) {
      if (isTerminated) return
      isTerminated = true
    }
    actions.toList().asReversed().forEach { it() }
    actions.clear()
  }
}
