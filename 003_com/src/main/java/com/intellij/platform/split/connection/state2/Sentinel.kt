/*
 * A single internal ResultCode instance whose code is fixed at 2.
 */
package com.intellij.platform.split.connection.state2

internal object Sentinel : ResultCode(2) {
    /**
     * Overrides the default object name that toString would otherwise return.
     */
    override fun toString(): String = ""
}
