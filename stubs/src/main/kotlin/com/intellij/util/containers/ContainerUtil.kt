// Stand-in for the IDE platform's collection helpers.
package com.intellij.util.containers

object ContainerUtil {
  /** A list that may be read while others change it: each reader goes over the items as they stood when it began. */
  @JvmStatic
  fun <T> createConcurrentList(): ConcurrentList<T> = CopyOnWriteConcurrentList()

  @JvmStatic
  fun <T> exists(items: Iterable<T>, condition: (T) -> Boolean): Boolean = items.any(condition)

  @JvmStatic
  fun <T, R> map(items: Iterable<T>, mapping: (T) -> R): List<R> = items.map(mapping)

  @JvmStatic
  fun <T> find(items: Iterable<T>, condition: (T) -> Boolean): T? = items.firstOrNull(condition)
}

/** A list that several threads read and change at once. */
interface ConcurrentList<E> : MutableList<E>

private class CopyOnWriteConcurrentList<E> : java.util.concurrent.CopyOnWriteArrayList<E>(), ConcurrentList<E>
