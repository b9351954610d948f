// Stand-in for the IDE platform's disposer: a tree of disposables, where disposing of one disposes of its children first.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.IdentityHashMap

object Disposer {
  private val children = IdentityHashMap<Disposable, MutableList<Disposable>>()

  /** Makes [child] go when [parent] is disposed of. */
  @JvmStatic
  fun register(parent: Disposable, child: Disposable) {
    synchronized(children) { children.getOrPut(parent) { mutableListOf() }.add(child) }
  }

  /** A disposable that does nothing itself: a parent for others. */
  @JvmStatic
  fun newDisposable(): Disposable = Disposable {}

  /** Disposes of [disposable] after its children. */
  @JvmStatic
  fun dispose(disposable: Disposable) {
    val own = synchronized(children) {
      children.values.forEach { siblings -> siblings.removeIf { it === disposable } } // its parent no longer keeps it
      children.remove(disposable)
    }.orEmpty()
    own.asReversed().forEach(::dispose)
    disposable.dispose()
    synchronized(disposed) { disposed.add(disposable) }
  }

  private val disposed = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Disposable, Boolean>())

  @JvmStatic
  fun isDisposed(disposable: Disposable): Boolean = synchronized(disposed) { disposable in disposed }
}
