package com.jetbrains.rdserver.portForwarding

object PortForwardingConfiguration {
  /** The port numbers that can be forwarded: every TCP port. */
  fun getValidPortsRange(): IntRange = 1..65535

  val validPortsRange: IntRange
    @JvmName("validPortsRange") get() = getValidPortsRange()
}
