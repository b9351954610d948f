package com.intellij.platform.split.connection.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration

private class HeartbeatLoop(
  private val host: ConnectionHost,
  private val interval: Duration,
) {
  // Runs the host's periodic action until the scope is cancelled.
  suspend fun run(scope: CoroutineScope) {
    while (scope.isActive) {
      host.sendHeartbeat()
      delay(interval)
    }
  }
}
