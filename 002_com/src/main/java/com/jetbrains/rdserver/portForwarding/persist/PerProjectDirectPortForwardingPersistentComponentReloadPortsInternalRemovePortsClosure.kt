/*
 * Suspend function object that removes the forwarded port passed to each call through the shared
 * persistent manager.
 */
package com.jetbrains.rdserver.portForwarding.persist

internal class PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalRemovePortsClosure :
  suspend (ForwardedPortInfo) -> Unit {

  override suspend fun invoke(info: ForwardedPortInfo) {
    PortForwardingPersistentManager.getInstance().removeDirectPort(info)
  }
}
