// Stand-in for the rd framework's reactive primitives: a signal tells its listeners each value that it
// fires, and a property tells its listeners its value and each change of it (in a view, each value with a
// lifetime of its own), for as long as the lifetime that they listen with lives.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.concurrent.CopyOnWriteArrayList

interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface IPropertyView<out T> : ISource<T> {
  val value: T

  /** The changes of the value, without the current one. */
  val change: ISource<T>

  /** Tells [handler] the current value and each change, each with a lifetime that lasts while that value does. */
  fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    val lifetimes = SequentialLifetimes(lifetime)
    advise(lifetime) { value -> handler(lifetimes.next(), value) }
  }
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T

  fun set(newValue: T)
}

class Signal<T> : ISource<T> {
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  fun fire(value: T) {
    listeners.forEach { it(value) }
  }

  /** Fires [value], as a call of the signal. */
  operator fun invoke(value: T) = fire(value)

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    listeners.add(handler)
    lifetime.onTermination { listeners.remove(handler) }
  }
}

/** Fires a signal that carries no value. */
fun Signal<Unit>.fire() = fire(Unit)

class Property<T>(initial: T) : IProperty<T> {
  private val changes = Signal<T>()

  @Volatile
  override var value: T = initial
    set(newValue) {
      if (field == newValue) return
      field = newValue
      changes.fire(newValue)
    }

  override val change: ISource<T> get() = changes

  override fun set(newValue: T) {
    value = newValue
  }

  /** Tells [handler] the current value at once, then each change. */
  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handler(value)
    changes.advise(lifetime, handler)
  }
}

/** Calls [handler] with each value of this property that is not null, with a lifetime that ends when the value changes. */
fun <T : Any> IPropertyView<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  view(lifetime) { valueLifetime, value -> if (value != null) handler(valueLifetime, value) }
}

/** Calls [handler] with each value of this source that is not null, while [lifetime] lives. */
fun <T : Any> ISource<T?>.adviseNotNull(lifetime: Lifetime, handler: (T) -> Unit) = advise(lifetime) { if (it != null) handler(it) }
