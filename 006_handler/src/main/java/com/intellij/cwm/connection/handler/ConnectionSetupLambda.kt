/*
 * Runs as a suspend function of a coroutine scope: the stored index becomes a connection code,
 * which goes with the address to decline-dialog forwarding.
 */
package com.intellij.cwm.connection.handler

import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope

internal class ConnectionSetupLambda (private val owner: ConnectionStateHandler, private val index: Int, private val address: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke (scope: CoroutineScope) {
        val nextCode: ConnectionCode = ConnectionStateHandler.toConnectionCode(owner, index)
        ConnectionStateHandler.forwardDeclineDialog(owner, nextCode, address) {
            // The callback passes the raw index, not the converted code.
            ConnectionStateHandler.notifyCode(owner, index)
        }
    }
}
