package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** How a port is forwarded. */
interface PortConfiguration {
  /** A port of the host that clients reach by a URL. */
  interface UrlExposure : PortConfiguration {
    val exposedUrl: String
  }

  /** A TCP port forwarded for every client, or for one client only, in one direction. */
  interface TcpForwarding : PortConfiguration {
    val type: PortType
    val directionType: PortDirectionType
    val isPerClient: Boolean
  }
}

fun PortConfiguration.isExposedPort(): Boolean = this is PortConfiguration.UrlExposure

fun PortConfiguration.isGlobalForwardedPort(): Boolean = this is PortConfiguration.TcpForwarding && !isPerClient

fun PortConfiguration.isPerClientDirectForwardedPort(): Boolean =
  this is PortConfiguration.TcpForwarding && isPerClient && directionType == PortDirectionType.DIRECT

fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean =
  this is PortConfiguration.TcpForwarding && isPerClient && directionType == PortDirectionType.REVERSED
