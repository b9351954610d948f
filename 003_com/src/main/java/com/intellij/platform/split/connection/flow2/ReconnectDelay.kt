/*
 * Suspends the calling coroutine for the reconnect delay configured in ConnectionSettings.
 */
package com.intellij.platform.split.connection.flow2

import com.intellij.platform.split.connection.settings.common.ConnectionSettings

internal object ReconnectDelay {
  suspend operator fun invoke() {
    // The setting is read on every call, so a changed delay applies to the next wait.
    val delayDuration = ConnectionSettings.settings.reconnectDelay.delay
    kotlinx.coroutines.delay(delayDuration)
  }
}
