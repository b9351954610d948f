/*
 * An abstract branch of the connection exceptions that concrete errors extend, optionally passing
 * a cause.
 */
package com.intellij.platform.split.connection.exception

abstract class ConnectionError(cause: Throwable? = null) : BaseConnectionException(cause)
