package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime

object ForwardPortUiDataFactory {
  /** The tab's row of [port], while [lifetime] lives. */
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData {
    val localPort = (port.configuration as? PortConfiguration.UrlExposure)?.exposedUrl ?: port.counterpartPortNumber?.toString() ?: ""
    return ForwardedPortUiData(port, port.targetPortNumber.toString(), localPort)
  }
}
