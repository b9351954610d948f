/*
 * Wraps one reverse-forwarded port as a suspending callable that takes a coroutine scope and saves
 * that port through the persistent manager.
 */
package com.jetbrains.rdserver.portForwarding.persist

import kotlinx.coroutines.CoroutineScope

internal class PerProjectReversePortForwardingPersistentComponentPersistPortInternalClosure2(
    private val portInfo: ReverseForwardedPortInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // skipped when no action timestamps are available
        if (PerProjectPortForwardingPersistentComponentBase.timestamps() == null) return
        // Saves the port captured at construction; nothing is read from the scope.
        PortForwardingPersistentManager.getInstance().saveReversePort(portInfo)
    }
}
