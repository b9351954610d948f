/*
 * Suspending lambda that collects the handler's stateFlow, passing each emitted value to a
 * StateEmitter for the same handler.
 */
package com.intellij.platform.split.connection.state

import kotlinx.coroutines.CoroutineScope

private class FlowCollectLambda(
  private val handler: ConnectionStateHandler
) : suspend (CoroutineScope) -> Unit {

  override suspend operator fun invoke(scope: CoroutineScope) {
    handler.stateFlow.collect(
      StateEmitter(handler)
    )
  }
}
