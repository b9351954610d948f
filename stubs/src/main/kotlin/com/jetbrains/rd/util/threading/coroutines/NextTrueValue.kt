// Stand-in for the rd framework's waiting on a property from a coroutine.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

/** Waits until the property's value is true (not at all if it is already) and gives that value. */
suspend fun IPropertyView<Boolean>.nextTrueValue(): Boolean = nextValue { it }

/** Waits until the property's value meets [condition] (not at all if it already does) and gives that value. */
suspend fun <T> IPropertyView<T>.nextValue(condition: (T) -> Boolean): T = suspendCancellableCoroutine { continuation ->
  val listening = LifetimeDefinition()
  val done = AtomicBoolean()
  continuation.invokeOnCancellation { listening.terminate() }
  fun resumeOnMatch(value: T) {
    if (condition(value) && done.compareAndSet(false, true)) {
      listening.terminate()
      continuation.resume(value)
    }
  }
  // the changes are watched before the value is read, so that a change in between isn't missed
  change.advise(listening, ::resumeOnMatch)
  resumeOnMatch(value)
}
