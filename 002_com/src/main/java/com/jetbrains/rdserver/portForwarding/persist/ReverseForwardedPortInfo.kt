package com.jetbrains.rdserver.portForwarding.persist

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import kotlinx.serialization.Serializable

/** What is kept of a port of the client that is forwarded to the host: enough to forward it again. */
@Serializable
data class ReverseForwardedPortInfo(val portNumber: Int, val type: PortType = PortType.TCP, val labels: Set<String> = emptySet()) {
  companion object {
    fun of(port: ForwardedPort): ReverseForwardedPortInfo =
      ReverseForwardedPortInfo(port.targetPortNumber, (port.configuration as? PortConfiguration.TcpForwarding)?.type ?: PortType.TCP, port.labels)
  }
}
