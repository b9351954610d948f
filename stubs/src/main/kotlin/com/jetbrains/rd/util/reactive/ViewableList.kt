// Stand-in for the rd framework's viewable lists: a list that changes only by adding and removing
// elements, safe to read while another thread changes it, and that tells its listeners each change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.concurrent.CopyOnWriteArrayList

interface IViewableList<T : Any> : List<T>, ISource<IViewableList.Event<T>> {
  /** A change of the list: [element] was added at or removed from [index]. */
  sealed class Event<T>(val index: Int, val element: T) {
    class Add<T>(index: Int, element: T) : Event<T>(index, element)
    class Remove<T>(index: Int, element: T) : Event<T>(index, element)
  }
}

class ViewableList<T : Any> private constructor(private val storage: CopyOnWriteArrayList<T>) : IViewableList<T>, List<T> by storage {
  constructor() : this(CopyOnWriteArrayList())

  private val changes = Signal<IViewableList.Event<T>>()

  fun add(element: T): Boolean {
    storage.add(element)
    changes.fire(IViewableList.Event.Add(storage.lastIndexOf(element), element))
    return true
  }

  fun addAll(elements: Collection<T>): Boolean {
    elements.forEach(::add)
    return elements.isNotEmpty()
  }

  fun remove(element: T): Boolean {
    val index = storage.indexOf(element)
    if (index < 0) return false
    storage.removeAt(index)
    changes.fire(IViewableList.Event.Remove(index, element))
    return true
  }

  /** Removes every element, the last first. */
  fun clear() {
    while (storage.isNotEmpty()) remove(storage.last())
  }

  /** Tells [handler] each element there is now as added, and then each change, while [lifetime] lives. */
  override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<T>) -> Unit) {
    if (!lifetime.isAlive) return
    storage.forEachIndexed { index, element -> handler(IViewableList.Event.Add(index, element)) }
    changes.advise(lifetime, handler)
  }

  override fun toString(): String = storage.toString()
}
