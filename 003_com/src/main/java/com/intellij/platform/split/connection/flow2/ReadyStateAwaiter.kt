/*
 * Waits until the host's ready connection reports a settled state. It reads connected through
 * ConnectionHost.readyConnectionOf and passes isNotDefaultState to nextValue.
 */
package com.intellij.platform.split.connection.flow2

import com.intellij.platform.split.connection.state2.ConnectingState
import com.intellij.platform.split.connection.state2.ResultCode
import com.jetbrains.rd.util.threading.coroutines.nextValue

internal class ReadyStateAwaiter(private val host: ConnectionHost) {
  // Suspends until the ready connection reports a state other than ConnectingState
  suspend operator fun invoke() = ConnectionHost
    .readyConnectionOf(host)
    .connected
    .nextValue(::isNotDefaultState)

  /**
   * Only ConnectingState counts as unsettled, so any other ResultCode ends the wait.
   */
  private fun isNotDefaultState(h: ResultCode): Boolean {
    return h != ConnectingState
  }
}
