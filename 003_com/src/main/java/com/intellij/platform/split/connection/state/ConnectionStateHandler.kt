package com.intellij.platform.split.connection.state

import com.intellij.platform.split.connection.flow2.Connection
import com.intellij.platform.split.connection.state2.ResultCode
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Follows the state of [connection]: its wire states as they come ([eventFlow]) and the same states as the platform's kinds
 * ([stateFlow]). Each kind that the connection comes to is handed to [listener].
 */
internal class ConnectionStateHandler(
  connection: Connection,
  private val listener: suspend (ConnectionStateKind) -> Unit,
) {
  val eventFlow: Flow<ResultCode> = connection.connected.asFlow()

  val stateFlow: Flow<ConnectionStateKind> = eventFlow.map(::toConnectionStateKind)

  suspend fun onStateChanged(kind: ConnectionStateKind) {
    listener(kind)
  }
}
