// Stand-in for the rd framework's waiting on a property from a coroutine.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Waits until the property's value is true (not at all if it is already) and gives that value. */
suspend fun IPropertyView<Boolean>.nextTrueValue(): Boolean = suspendCancellableCoroutine { continuation ->
  val listening = LifetimeDefinition()
  continuation.invokeOnCancellation { listening.terminate() }
  advise(listening) { value ->
    if (value && !listening.isTerminated) {
      listening.terminate()
      continuation.resume(true)
    }
  }
}
