/*
 * Halves a delay to get a transport delay, so 300 ms becomes 150 ms; the property overload
 * converts to a Kotlin Duration first.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty

import kotlin.time.Duration

fun Duration.toTransportDelay(): Duration {
  return this / 2
}

fun ConnectionConfigDurationStateProperty.toTransportDelay(): Duration {
  return this.toKotlinDuration().toTransportDelay()
}
