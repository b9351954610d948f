package com.jetbrains.rd.platform.codeWithMe.comms.state

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** What a connection to the other side is in, as the features see it. */
sealed class ConnectionStateKind {
  object NotConnected : ConnectionStateKind()

  object Connected : ConnectionStateKind()

  object Closed : ConnectionStateKind()

  class Faulted(val reason: Throwable) : ConnectionStateKind()

  class Declined(val reason: ConnectionDeclineReason) : ConnectionStateKind()

  class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()
}
