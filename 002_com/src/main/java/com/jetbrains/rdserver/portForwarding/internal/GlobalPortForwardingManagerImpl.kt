/*
 * Forwards ports by running the forwarding closure on the EDT, with the port type, labels and
 * presentation set-up that the caller gives.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Forwards ports of the host to every client. */
class GlobalPortForwardingManagerImpl : PortForwardingManagerImpl() {
  /**
   * Runs under ModalityState.any(), so a request is served even while a modal dialog is open.
   * Labels default to none and [init] to doing nothing.
   */
  suspend fun tryForwardPort(portNumber: Int,
                             portType: PortType,
                             labels: Set<String> = emptySet(),
                             init: PortPresentation.() -> Unit = {}): PortForwardingResult =
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement(),
                GlobalPortForwardingManagerImplTryForwardPortClosure2(portType, init, this, portNumber, labels))
}
