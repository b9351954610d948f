/*
 * Flow collector that forwards each received ConnectionStateKind to the handler's onStateChanged.
 * emit only delegates to emitState, which callers can also invoke directly.
 */
package com.intellij.platform.split.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.FlowCollector

internal class StateEmitter(
  private val handler: ConnectionStateHandler
) : FlowCollector<ConnectionStateKind> {
  override suspend fun emit(value: ConnectionStateKind) {
    emitState(value)
  }

  suspend fun emitState(kind: ConnectionStateKind) {
    handler.onStateChanged(kind)
  }
}
