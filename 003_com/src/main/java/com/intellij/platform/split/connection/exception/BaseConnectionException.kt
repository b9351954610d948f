/*
 * Defines the abstract root of the connection exceptions, each optionally wrapping a cause.
 */
package com.intellij.platform.split.connection.exception

abstract class BaseConnectionException(cause: Throwable? = null) : Exception(cause) {

    /**
     * Subclasses must supply a non-null message, narrowing Throwable's nullable one.
     */
    abstract override val message: String
}
