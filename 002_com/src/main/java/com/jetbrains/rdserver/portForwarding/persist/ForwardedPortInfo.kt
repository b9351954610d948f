package com.jetbrains.rdserver.portForwarding.persist

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import kotlinx.serialization.Serializable

/** What is kept of a forwarded port (of the host to every client, or of a client to the host): enough to forward it again. */
@Serializable
data class ForwardedPortInfo(val portNumber: Int, val type: PortType = PortType.TCP, val labels: Set<String> = emptySet()) {
  companion object {
    fun of(port: ForwardedPort): ForwardedPortInfo =
      ForwardedPortInfo(port.targetPortNumber, (port.configuration as? PortConfiguration.TcpForwarding)?.type ?: PortType.TCP, port.labels)
  }
}
