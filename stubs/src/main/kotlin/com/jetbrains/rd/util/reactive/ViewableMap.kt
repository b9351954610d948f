// Stand-in for the rd framework's viewable maps and optional properties: a map whose viewers hear
// each entry that is put, each with a lifetime that ends when the entry is removed or replaced (or
// the viewer's lifetime ends); a property that may have no value yet; and the flows that mirror a
// source into a target for as long as a lifetime lives.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.AbstractMap
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

interface IViewableMap<K : Any, V : Any> : Map<K, V> {
  /**
   * Calls [handler] for each entry in the map now and each one put later, while [lifetime] lives.
   * The lifetime that the handler gets ends when the entry is removed or replaced, or [lifetime] ends.
   */
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit)

  /** As the view above, handing [handler] each entry's key and value. */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) =
    view(lifetime) { entryLifetime, entry: Map.Entry<K, V> -> handler(entryLifetime, entry.key, entry.value) }

  /** Tells [handler] each entry in the map now and each change later (a put, or a removal with no new value), while [lifetime] lives. */
  fun advise(lifetime: Lifetime, handler: (MapEvent<K, V>) -> Unit) = adviseUntil(lifetime) { handler(it); false }

  /** Tells [handler] each entry in the map now and each one put later (Add), and each one removed later (Remove), while [lifetime] lives. */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) =
    view(lifetime) { entryLifetime, key, value ->
      handler(AddRemove.Add, key, value)
      entryLifetime.onTermination { if (lifetime.isAlive && get(key) !== value) handler(AddRemove.Remove, key, value) }
    }
}

class ViewableMap<K : Any, V : Any> : IViewableMap<K, V>, MutableMap<K, V> {
  private val map = LinkedHashMap<K, V>()
  private val readOnly = Collections.unmodifiableMap(map)
  private val viewers = CopyOnWriteArrayList<Viewer>()

  private inner class Viewer(val lifetime: Lifetime, val handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
    val entryLifetimes = HashMap<K, LifetimeDefinition>()

    fun added(key: K, value: V) {
      if (!lifetime.isAlive) return
      val entryLifetime = LifetimeDefinition()
      entryLifetimes[key] = entryLifetime
      handler(entryLifetime, AbstractMap.SimpleImmutableEntry(key, value))
    }

    fun removed(key: K) {
      entryLifetimes.remove(key)?.terminate()
    }
  }

  override val size: Int get() = map.size
  override fun isEmpty(): Boolean = map.isEmpty()
  override fun containsKey(key: K): Boolean = map.containsKey(key)
  override fun containsValue(value: V): Boolean = map.containsValue(value)
  override fun get(key: K): V? = map[key]

  /** Read-only views: the map changes only through put and remove, which its viewers hear. */
  override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = readOnly.entries
  override val keys: MutableSet<K> get() = readOnly.keys
  override val values: MutableCollection<V> get() = readOnly.values

  override fun put(key: K, value: V): V? {
    val old = map.put(key, value)
    if (old == value) return old
    for (viewer in viewers) {
      if (old != null) viewer.removed(key)
      viewer.added(key, value)
    }
    return old
  }

  override fun remove(key: K): V? {
    if (!map.containsKey(key)) return null
    val old = map.remove(key)
    for (viewer in viewers) viewer.removed(key)
    return old
  }

  override fun putAll(from: Map<out K, V>) {
    for ((key, value) in from) put(key, value)
  }

  override fun clear() {
    for (key in map.keys.toList()) remove(key)
  }

  override fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
    if (!lifetime.isAlive) return
    val viewer = Viewer(lifetime, handler)
    viewers.add(viewer)
    lifetime.onTermination {
      viewers.remove(viewer)
      for (key in viewer.entryLifetimes.keys.toList()) viewer.removed(key)
    }
    for ((key, value) in map.entries.toList()) viewer.added(key, value)
  }

  override fun toString(): String = map.toString()
}

/** A property that may have no value yet; its viewers hear each value with a lifetime that ends when the next one is set. */
class OptProperty<T : Any>() {
  private val values = Signal<T>()

  @Volatile
  var valueOrNull: T? = null
    private set

  constructor(initial: T) : this() {
    valueOrNull = initial
  }

  fun set(value: T) {
    valueOrNull = value
    values.fire(value)
  }

  /** Calls [handler] with the value now, if there is one, and each value set later, while [lifetime] lives. */
  fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    val lifetimes = SequentialLifetimes(lifetime)
    val show = { value: T -> handler(lifetimes.next(), value) }
    valueOrNull?.let(show)
    values.advise(lifetime, show)
  }
}

/** Sets [target] to this source's values while [lifetime] lives. */
fun <T> ISource<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) {
  advise(lifetime) { target.set(it) }
}

/**
 * Keeps in [target] each entry of this map, its value converted by [transform], while [lifetime]
 * lives: an entry put here is put there, and one removed here (or when [lifetime] ends) is removed
 * there.
 */
fun <K : Any, V : Any, R : Any> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, R>, transform: (V) -> R) {
  view(lifetime) { entryLifetime, entry ->
    target[entry.key] = transform(entry.value)
    entryLifetime.onTermination { target.remove(entry.key) }
  }
}

/** The value, or [default] while there is none. */
fun <T : Any> OptProperty<T>.valueOrDefault(default: T): T = valueOrNull ?: default
