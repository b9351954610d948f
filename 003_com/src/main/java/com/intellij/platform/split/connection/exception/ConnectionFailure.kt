/*
 * A second abstract branch under the same base, kept apart from ConnectionError so callers can
 * catch either one separately.
 */
package com.intellij.platform.split.connection.exception

abstract class ConnectionFailure(cause: Throwable? = null) : BaseConnectionException(cause)
