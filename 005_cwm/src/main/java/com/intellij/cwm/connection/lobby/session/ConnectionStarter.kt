/*
 * Pairs a SplitConnection with a fixed LifetimeDefinition so callers can later start it through
 * one suspending call and get the resulting SplitConnectionState without handling the lifetime
 * themselves.
 */
package com.intellij.cwm.connection.lobby.session

import com.intellij.platform.split.connection.core.client.session.SplitConnection
import com.intellij.platform.split.connection.core.client.session.SplitConnectionState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

class ConnectionStarter(
  private val connection: SplitConnection,
  private val lifetimeDefinition: LifetimeDefinition,
) {
  /**
   * Starts the connection within the given lifetime.
   */
  suspend fun start(): SplitConnectionState = connection.d(lifetimeDefinition)
}
