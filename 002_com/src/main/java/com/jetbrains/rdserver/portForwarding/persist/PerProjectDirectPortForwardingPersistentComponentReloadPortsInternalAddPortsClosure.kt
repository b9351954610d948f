/*
 * Suspend function object that saves the forwarded port passed to each call through the shared
 * persistent manager.
 */
package com.jetbrains.rdserver.portForwarding.persist

internal class PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalAddPortsClosure :
  suspend (ForwardedPortInfo) -> Unit {

  override suspend fun invoke(info: ForwardedPortInfo) {
    PortForwardingPersistentManager.getInstance().saveDirectPort(info)
  }
}
