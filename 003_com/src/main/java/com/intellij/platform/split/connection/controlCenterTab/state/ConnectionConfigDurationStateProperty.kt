package com.intellij.platform.split.connection.controlCenterTab.state

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** A duration of the connection's configuration as the widget keeps it in its state: [value] counted in [unit]. */
data class ConnectionConfigDurationStateProperty(var value: Long, var unit: DurationUnit) {
  fun toKotlinDuration(): Duration = value.toDuration(unit)
}
