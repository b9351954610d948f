package com.intellij.platform.split.connection.state

import com.intellij.platform.split.connection.state2.ConnectedState
import com.intellij.platform.split.connection.state2.ConnectingState
import com.intellij.platform.split.connection.state2.ConnectionFailure
import com.intellij.platform.split.connection.state2.ResultCode
import com.intellij.platform.split.connection.state2.Sentinel
import com.intellij.platform.split.connection.state2.TerminalValue
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import org.jetbrains.annotations.ApiStatus

// Maps a wire-level connection state to the platform's ConnectionStateKind.
@ApiStatus.Internal
fun toConnectionStateKind(wireState: ResultCode): ConnectionStateKind =
  when (wireState) {
    is ConnectingState -> ConnectionStateKind.NotConnected
    is ConnectedState -> ConnectionStateKind.Connected
    is Sentinel -> ConnectionStateKind.Closed
    is ConnectionFailure -> ConnectionStateKind.Faulted(wireState.reason)
    is TerminalValue -> ConnectionStateKind.Declined(wireState.reason)
  }
