package com.intellij.platform.split.connection.controlCenterTab.state

import com.intellij.openapi.components.BaseState
import com.intellij.platform.split.connection.config.settings.ConnectionSettings
import kotlin.time.DurationUnit

/** What the connection configuration widget keeps: the delays and timeouts that its user set (each starting as
 * the setting is), and which of its panels are open. */
class ConnectionConfigurationWidgetState : BaseState() {
  val delayPingDirect by property { ConnectionConfigDurationStateProperty(0, DurationUnit.MILLISECONDS) }
  val delayPingUi by property { ConnectionConfigDurationStateProperty(0, DurationUnit.MILLISECONDS) }
  val connectionIdleTimeout by property { ConnectionConfigDurationStateProperty(ConnectionSettings.Shared.idleTimeout().inWholeMilliseconds, DurationUnit.MILLISECONDS) }
  val pingsInterval by property { ConnectionConfigDurationStateProperty(ConnectionSettings.Shared.pingsInterval().inWholeMilliseconds, DurationUnit.MILLISECONDS) }
  val transportLifetimeTerminationDelay by property { ConnectionConfigDurationStateProperty(ConnectionSettings.Shared.terminationDelay().inWholeMilliseconds, DurationUnit.MILLISECONDS) }
  var pingPanelExpanded by property { true }
  var connectionStatePanelExpanded by property { true }
  var connectionConfigPanelExpanded by property { true }
}
