// Stand-in for the IDE platform's glue from disposables to rd lifetimes: a lifetime that ends when its disposable is disposed.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

fun Disposable.createLifetime(): Lifetime {
  val lifetime = LifetimeDefinition()
  Disposer.register(this, Disposable { lifetime.terminate() })
  return lifetime
}

/** A lifetime that ends when this disposable is disposed, or when it is terminated itself. */
fun Disposable.defineNestedLifetime(): LifetimeDefinition = createLifetime().createNested()
