package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** What the port forwarding tab shows of one port, each part a property that the tab's row follows. */
class ForwardedPortUiData(port: ForwardedPort?, remotePort: String, localPort: String) {
  /** The status column of the row. */
  class Status(val icon: Property<Icon?>)

  val forwardedPortProperty: Property<ForwardedPort?> = Property(port)

  val nameProperty: Property<String> = Property("")

  val name: String?
    get() = nameProperty.value

  val descriptionProperty: Property<String> = Property("")

  val statusProperty: Status = Status(Property(null))

  val tooltipProperty: Property<String?> = Property(null)

  val isReadOnlyProperty: Property<Boolean> = Property(false)

  /** The port that the row's connections go to. */
  val remotePortValueProperty: Property<String> = Property(remotePort)

  /** The port or URL on the other side that leads there. */
  val localPortValueProperty: Property<String> = Property(localPort)

  val stateProperty: Property<ServerSocketPortState?> = Property(null)

  fun updateStateDependentData(state: ServerSocketPortState) {
    stateProperty.set(state)
  }
}
