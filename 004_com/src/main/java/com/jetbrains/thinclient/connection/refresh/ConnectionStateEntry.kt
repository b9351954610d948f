package com.jetbrains.thinclient.connection.refresh

import com.intellij.cwm.connection.handler.ConnectionStateHandler
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.refresh.ConnectionStates

/**
 * Puts the client's connection in this state, with [message] for the user: a disconnected client's session
 * has ended, which the client's connection state handler ends the client on.
 */
suspend fun ConnectionStates.enterState(message: String) {
  val state = when (this) {
    ConnectionStates.DISCONNECTED -> ConnectionStateKind.Terminated(ConnectionCode.SESSION_ENDED.exitCode(), message)
  }
  application.service<ConnectionStateHandler>().onConnectionStateChanged(state)
}
