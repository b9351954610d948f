// Stand-in for the IDE platform's disposer: keeps the parent-child tree of disposables.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.IdentityHashMap

object Disposer {
  private val children = IdentityHashMap<Disposable, MutableList<Disposable>>()
  private val disposed = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Disposable, Boolean>())

  @JvmStatic
  fun newDisposable(): Disposable = Disposable { }

  @JvmStatic
  fun register(parent: Disposable, child: Disposable) {
    synchronized(children) { children.getOrPut(parent) { mutableListOf() }.add(child) }
  }

  @JvmStatic
  fun isDisposed(disposable: Disposable): Boolean = synchronized(children) { disposable in disposed }

  @JvmStatic
  fun dispose(disposable: Disposable) {
    val nested = synchronized(children) {
      if (!disposed.add(disposable)) return
      children.remove(disposable).orEmpty()
    }
    nested.asReversed().forEach(::dispose)
    disposable.dispose()
  }
}
