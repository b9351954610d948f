package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import java.util.concurrent.CopyOnWriteArrayList

/** The ports that the port forwarding tab shows, in its three lists by the way each port is forwarded. */
class PortForwardingTabState {
  /** True while the tab itself forwards the ports that it holds, so that they are not added again as they come. */
  @Volatile
  var isSaving: Boolean = false

  val directForwardPorts: MutableList<ForwardedPortUiData> = CopyOnWriteArrayList()

  val reverseForwardPorts: MutableList<ForwardedPortUiData> = CopyOnWriteArrayList()

  val exposedPorts: MutableList<ForwardedPortUiData> = CopyOnWriteArrayList()

  fun addForwardedPort(uiData: ForwardedPortUiData) {
    val list = listFor(uiData)
    if (uiData !in list) list.add(uiData)
  }

  fun removeForwardedPort(uiData: ForwardedPortUiData) {
    listFor(uiData).remove(uiData)
  }

  private fun listFor(uiData: ForwardedPortUiData): MutableList<ForwardedPortUiData> {
    val configuration = uiData.forwardedPortProperty.value?.configuration
    return when {
      configuration == null -> directForwardPorts
      configuration.isPerClientReversedForwardedPort() -> reverseForwardPorts
      configuration.isExposedPort() -> exposedPorts
      else -> directForwardPorts
    }
  }
}
