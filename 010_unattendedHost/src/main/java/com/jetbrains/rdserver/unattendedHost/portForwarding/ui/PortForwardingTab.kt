package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.internal.PerClientPortForwardingManagerImpl
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory

/** The control center's tab of the ports forwarded with the controlling client. */
class PortForwardingTab {
  /** The tab's ports: those forwarded now, then kept up to date by the port listeners while [lifetime] lives. */
  fun createState(lifetime: Lifetime): PortForwardingTabState {
    val state = PortForwardingTabState()
    for (port in service<PerClientPortForwardingManagerImpl>().getPorts()) {
      state.addForwardedPort(ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port))
    }
    val connection = application.messageBus.connect()
    connection.subscribe(PerClientPortListener.TOPIC, PortForwardingTabStateUpdater(lifetime, state))
    lifetime.onTermination { connection.disconnect() }
    return state
  }
}
