package com.jetbrains.thinclient.connection.errors

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.platform.split.connection.exception.ConnectionError
import com.intellij.platform.split.connection.exception.ConnectionFailure
import com.jetbrains.thinclient.connection.ConnectionErrors

/** The host declined the client's connection for [reason]. */
class ConnectionDeclined(val reason: ConnectionDeclineReason) : ConnectionError(), ConnectionErrors {
  override val message: String get() = "the host declined the connection: $reason"

  override fun displayMessage(): String = message
}

/** The client's connection failed: [message] says where. */
class ConnectionFailed(override val message: String) : ConnectionFailure(), ConnectionErrors {
  override fun displayMessage(): String = message
}
