package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes

/** A port of the host forwarded to one client, which opens it as [attributes] say. */
internal data class PerClientTcpForwardingConfigurationImpl(override val type: PortType, val attributes: ServerSocketPortAttributes) :
  PortConfiguration.TcpForwarding {
  override val directionType: PortDirectionType get() = PortDirectionType.DIRECT
  override val isPerClient: Boolean get() = true
}
