/*
 * Fixes the direction to DIRECT and isPerClient to false, so that only the port type varies.
 */
package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType

/** A port of the host forwarded to every client. */
internal data class GlobalTcpForwardingConfigurationImpl(override val type: PortType) : PortConfiguration.TcpForwarding {
  /**
   * As neither per-client class, this configuration gives ForwardedPortImpl no counterpart port.
   */
  override val directionType: PortDirectionType get() = PortDirectionType.DIRECT
  override val isPerClient: Boolean get() = false
}
