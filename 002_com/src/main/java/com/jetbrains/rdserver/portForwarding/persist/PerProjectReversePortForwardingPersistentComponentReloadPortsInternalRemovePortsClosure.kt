/*
 * Suspending per-port callback that removes each reverse-forwarded port it receives from the
 * persistent manager singleton.
 */
package com.jetbrains.rdserver.portForwarding.persist

internal class PerProjectReversePortForwardingPersistentComponentReloadPortsInternalRemovePortsClosure :
    suspend (ReverseForwardedPortInfo) -> Unit {
    override suspend fun invoke(info: ReverseForwardedPortInfo) {
        // skipped when no action timestamps are available
        if (PerProjectPortForwardingPersistentComponentBase.timestamps() == null) return
        // Removal uses the same timestamp gate as the save callbacks.
        PortForwardingPersistentManager.getInstance().removeReversePort(info)
    }
}
