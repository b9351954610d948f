/*
 * Builds a table that gives each ConnectionDeclineReason a fixed integer code, filled once when
 * the companion object is initialized; callers read declineCodes at a reason's ordinal.
 */
package com.jetbrains.thinclient.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason

class ConnectionDeclineReasonMap {
    companion object {
        // Indexed by ConnectionDeclineReason ordinal; holds the 1-based branch number for each reason
        @JvmField
        val declineCodes = IntArray(ConnectionDeclineReason.values().size)
        /**
         * Any reason not set here keeps the IntArray default of 0.
         */
        init {
            setDeclineCode(ConnectionDeclineReason.None, 0x01)
            setDeclineCode(ConnectionDeclineReason.UserDeclined, 0x02)
            setDeclineCode(ConnectionDeclineReason.GuestLimitReached, 0x03)
            setDeclineCode(ConnectionDeclineReason.OtherControllerLaunched, 0x04)
            setDeclineCode(ConnectionDeclineReason.HostExit, 0x05)
        }

        private fun setDeclineCode(declineReason: ConnectionDeclineReason, code: Int) {
            // The array is sized from values(), so every ordinal is in range.
            declineCodes[declineReason.ordinal] = code
        }
    }
}
