/*
 * Awaits a deferred value inside a coroutine and returns it either unchanged or passed through a
 * function invoked reflectively, depending on whether a control token is present.
 */
package com.intellij.ide.coroutines

import com.jetbrains.codeWithMe.model.ModelReflection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import java.lang.reflect.InvocationTargetException
import java.util.function.Function

internal class DeferredInvoker(
  private val function: Function<Any?, Any?>,
  private val deferred: Deferred<Any?>
) {
  suspend fun runSuspend(key: Long, scope: CoroutineScope): Any? {
    val token = ControlToken.read()
    // Reads a Function from a field of this instance located by ModelReflection. The cast fails
    // with ClassCastException if that field holds anything else.
    val function = ModelReflection.field(-5142643923288954711L, 46013017275569L).get(this) as Function<Any?, Any?>
    // await suspends until the deferred completes and rethrows its failure if it completed
    // exceptionally.
    val awaited = (ModelReflection.field(-5142585427097854276L, 46013017275569L).get(this) as Deferred<*>).await()
    // With a control token present the awaited value is returned without applying the function.
    if (token != null) {
      return awaited
    }
    try {
      return ModelReflection.method(-4827102527541852537L, 46013017275569L).invoke(function, *ModelReflection.args(awaited))
    } catch (e: InvocationTargetException) {
      // Unwraps the reflection wrapper so callers see the exception the invoked method itself
      // threw.
      throw e.targetException
    }
  }
}
