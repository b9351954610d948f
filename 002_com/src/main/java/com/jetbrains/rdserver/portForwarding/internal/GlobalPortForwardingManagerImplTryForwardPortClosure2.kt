/*
 * Wraps a direct port-forwarding request as a suspending function object. When it is invoked, it
 * builds a TCP forwarding configuration from the stored port type and a fresh presentation shaped
 * by the caller's init block. It then passes both, with the port number and labels, to the
 * manager's createDirectPort and returns that result.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rdserver.portForwarding.internal.configuration.GlobalTcpForwardingConfigurationImpl
import kotlinx.coroutines.CoroutineScope

internal class GlobalPortForwardingManagerImplTryForwardPortClosure2(
  private val portType: PortType,
  private val init: PortPresentation.() -> Unit,
  private val manager: GlobalPortForwardingManagerImpl,
  private val portNumber: Int,
  private val labels: Set<String>
) : suspend (CoroutineScope) -> PortForwardingResult {

  override suspend fun invoke(scope: CoroutineScope): PortForwardingResult {
    val configuration = GlobalTcpForwardingConfigurationImpl(portType)

    // init runs with the new presentation as its receiver, so everything it sets is in place
    // before the manager sees the presentation.
    val presentation = PortPresentationImpl().apply {
      init()
    }
    return manager.createDirectPort(portNumber, configuration, presentation, labels)
  }
}
