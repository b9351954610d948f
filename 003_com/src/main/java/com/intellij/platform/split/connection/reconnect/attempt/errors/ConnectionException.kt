package com.intellij.platform.split.connection.reconnect.attempt.errors

import com.intellij.platform.split.connection.exception.ConnectionFailure

/** A connection that could not be made, told by [message]. */
class ConnectionException(override val message: String) : ConnectionFailure()
