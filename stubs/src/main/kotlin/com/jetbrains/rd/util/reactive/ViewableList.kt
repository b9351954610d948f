// Stand-in for the rd framework's viewable lists: a list that changes only by adding and removing
// elements, safe to read while another thread changes it.
package com.jetbrains.rd.util.reactive

import java.util.concurrent.CopyOnWriteArrayList

interface IViewableList<T : Any> : List<T>

class ViewableList<T : Any> private constructor(private val storage: CopyOnWriteArrayList<T>) : IViewableList<T>, List<T> by storage {
  constructor() : this(CopyOnWriteArrayList())

  fun add(element: T): Boolean = storage.add(element)

  fun remove(element: T): Boolean = storage.remove(element)

  override fun toString(): String = storage.toString()
}
