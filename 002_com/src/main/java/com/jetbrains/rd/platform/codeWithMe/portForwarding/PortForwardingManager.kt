package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** Keeps the ports that are forwarded between the host and its clients. */
interface PortForwardingManager {
  fun isPortForwardingEnabled(): Boolean

  /** Stops forwarding [port]; false when it is not forwarded by this manager. */
  fun removePort(port: ForwardedPort): Boolean

  fun getPorts(label: String): List<ForwardedPort>

  fun getPorts(): List<ForwardedPort>

  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>
}
