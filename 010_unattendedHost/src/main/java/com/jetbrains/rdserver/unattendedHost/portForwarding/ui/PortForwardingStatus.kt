package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

/** The flags that steer only the obfuscator's branches of the port forwarding tab; nothing sets them. */
object PortForwardingStatus {
  private var defaultFlow = false

  private var alternateFlow = false

  @JvmStatic
  fun isDefaultFlow(): Boolean = defaultFlow

  @JvmStatic
  fun isAlternateFlow(): Boolean = alternateFlow
}
