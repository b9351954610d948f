package com.intellij.platform.split.connection.state2

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** The connection is being made: the state that every connection starts in. */
internal object ConnectingState : ResultCode(0) {
  override fun toString(): String = "Connecting"
}

/** The connection is made. */
internal object ConnectedState : ResultCode(1) {
  override fun toString(): String = "Connected"
}

/** The connection failed for [reason]. */
internal class ConnectionFailure(val reason: Throwable) : ResultCode(3) {
  override fun toString(): String = "Failed: $reason"
}

/** The other side ended the connection for good, for [reason]. */
internal class TerminalValue(val reason: ConnectionDeclineReason) : ResultCode(4) {
  override fun toString(): String = "Declined: $reason"
}
