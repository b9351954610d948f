/*
 * Suspend function object that, when run, saves the forwarded port it was built with.
 */
package com.jetbrains.rdserver.portForwarding.persist

import kotlinx.coroutines.CoroutineScope

internal class PerProjectDirectPortForwardingPersistentComponentPersistPortInternalClosure2(
  private val portInfo: ForwardedPortInfo
) : suspend (CoroutineScope) -> Unit {

  /**
   * The scope argument goes unused; only portInfo is passed to the manager.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    PortForwardingPersistentManager.getInstance().saveDirectPort(portInfo)
  }
}
