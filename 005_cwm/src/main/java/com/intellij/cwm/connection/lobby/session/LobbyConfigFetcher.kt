/*
 * Reads the lobby server configuration from system settings, suspending until the settings flow
 * provides one.
 */
package com.intellij.cwm.connection.lobby.session

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration

import kotlinx.coroutines.flow.first

class LobbyConfigFetcher(
  private val settings: CodeWithMeSystemSettings,
) {
  /**
   * Values that are not LobbyServerConfiguration are skipped; if the flow completes without
   * emitting one, first throws NoSuchElementException.
   */
  suspend fun fetch(): LobbyServerConfiguration = settings.currentConfig.first { it is LobbyServerConfiguration }
}
