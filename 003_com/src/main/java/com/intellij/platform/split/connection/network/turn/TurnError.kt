/*
 * A TURN failure type extending Error, so catching Exception misses it.
 */
package com.intellij.platform.split.connection.network.turn

class TurnError(message: String?, cause: Throwable? = null) : Error(message, cause) {
}
