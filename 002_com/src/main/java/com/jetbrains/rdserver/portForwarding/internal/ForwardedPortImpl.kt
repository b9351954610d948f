/*
 * A forwarded port as the managers hold it: its target port, labels, configuration and
 * presentation, plus a flag that tells whether it is still valid. The port on the other side is
 * not stored here. It is read from the preferred port number of either per-client configuration.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl

internal class ForwardedPortImpl private constructor(
  override val targetPortNumber: Int,
  override val labels: Set<String>,
  override val configuration: PortConfiguration,
  val presentation: PortPresentation,
) : ForwardedPort {
  /** False once the port is removed from its manager. */
  @Volatile
  var isValid: Boolean = true

  /**
   * Only the two per-client configurations carry a preferred port, and 0 from them or from any
   * other configuration gives null. For example, a per-client direct configuration with preferred
   * port 8080 gives 8080, and a global one gives null.
   */
  override val counterpartPortNumber: Int?
    get() = when (configuration) {
      is PerClientTcpForwardingConfigurationImpl -> configuration.attributes.preferredPortNumber
      is PerClientTcpReversedForwardingConfigurationImpl -> configuration.attributes.preferredPortNumber
      else -> 0
    }.takeIf { it != 0 }

  override fun toString(): String = "ForwardedPort($targetPortNumber, $configuration, $labels)"

  companion object {
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPortImpl =
      ForwardedPortImpl(portNumber, labels, configuration, presentation)
  }
}
