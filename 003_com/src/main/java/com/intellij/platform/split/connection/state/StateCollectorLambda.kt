/*
 * Suspending lambda that collects the handler's eventFlow, passing each emitted event to a
 * StateSink for the same handler.
 */
package com.intellij.platform.split.connection.state

import kotlinx.coroutines.CoroutineScope

private class StateCollectorLambda(
  private val handler: ConnectionStateHandler
) : suspend (CoroutineScope) -> Unit {

  override suspend operator fun invoke(scope: CoroutineScope) {
    handler.eventFlow.collect(
      StateSink(handler)
    )
  }
}
