// Stand-in for the rd framework's advising of a property together with its previous value.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.atomic.AtomicReference

/** Tells [handler] each value of this property as [advise] does, with the value before it (none for the first). */
fun <T> IPropertyView<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, cur: T) -> Unit) {
  val previous = AtomicReference<Maybe<T>>(Maybe.None)
  advise(lifetime) { cur -> handler(previous.getAndSet(Maybe.Just(cur)), cur) }
}
