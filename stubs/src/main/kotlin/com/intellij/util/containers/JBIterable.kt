// Stand-in for the IDE platform's chainable iterable: a lazy sequence of elements that can be skipped into,
// filtered and searched.
package com.intellij.util.containers

class JBIterable<E>(private val source: Iterable<E>) : Iterable<E> {
  override fun iterator(): Iterator<E> = source.iterator()

  /** The elements after the first [count]. */
  fun skip(count: Int): JBIterable<E> = JBIterable(Iterable { source.asSequence().drop(count).iterator() })

  /** The elements that [condition] takes. */
  fun filter(condition: (E) -> Boolean): JBIterable<E> = JBIterable(Iterable { source.asSequence().filter(condition).iterator() })

  /** The first element that [condition] takes, or null. */
  fun find(condition: (E) -> Boolean): E? = source.firstOrNull(condition)

  /** The first element, or null when there is none. */
  fun first(): E? = source.firstOrNull()
}
