// Stand-in for the rd framework's lifetimed list additions: a value is in the list once, while a lifetime lives.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.ViewableList

/** Adds [value] unless the list holds it already, and removes it when [lifetime] ends. */
fun <T : Any> ViewableList<T>.addUnique(lifetime: Lifetime, value: T) {
  if (!lifetime.isAlive || contains(value)) return
  add(value)
  lifetime.onTermination { remove(value) }
}
