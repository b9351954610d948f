/*
 * Repeatedly stalls the EDT for the given delay, then waits one second off the EDT, looping until
 * the coroutine is cancelled. A null delay returns at once, so nothing is stalled.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.EDT

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal class ConnectionWidgetDelayableUiProcessorLaunchUiDelaysProcessorInternalClosure2x1 : suspend (Duration?) -> Unit {
  override suspend fun invoke(
    uiDelay: Duration?,
  ) {
    if (uiDelay == null) return
    // Sleep slices are capped at 100 ms, so cancellation is checked at least that often; for 250
    // ms the loop sleeps until about 300 ms.
    val threadSleepDelay = minOf(uiDelay.toLong(DurationUnit.MILLISECONDS), 100L)
    while (true) {
      coroutineScope {
        val innerScope = this
        // Blocks the EDT for the requested UI delay while staying cancellable.
        withContext(Dispatchers.EDT) {
          val requestedDelayPassedAt = System.nanoTime() + uiDelay.inWholeNanoseconds
          while (System.nanoTime() < requestedDelayPassedAt) {
            // Throws CancellationException from inside the EDT block once cancelled, ending the
            // outer loop.
            innerScope.ensureActive()
            Thread.sleep(threadSleepDelay)
          }
        }
      }
      delay(1.seconds)
    }
  }
}
