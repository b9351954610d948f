// Stand-in for the IDE platform's glue between rd lifetimes and disposables.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime

/** A disposable that is disposed of when this lifetime ends. */
fun Lifetime.createNestedDisposable(): Disposable {
  val disposable = Disposable {}
  onTermination { Disposer.dispose(disposable) }
  return disposable
}
