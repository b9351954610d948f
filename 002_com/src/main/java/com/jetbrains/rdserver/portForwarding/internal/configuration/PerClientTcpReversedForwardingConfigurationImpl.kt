package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes

/** A port of one client forwarded to the host, which opens it as [attributes] say. */
internal data class PerClientTcpReversedForwardingConfigurationImpl(override val type: PortType, val attributes: ServerSocketPortAttributes) :
  PortConfiguration.TcpForwarding {
  override val directionType: PortDirectionType get() = PortDirectionType.REVERSED
  override val isPerClient: Boolean get() = true
}
