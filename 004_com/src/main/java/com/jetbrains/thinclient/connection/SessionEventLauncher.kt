package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that hands [event] for [session] over to [EventDispatcher.dispatch].
 */
internal class SessionEventLauncher(
  private val session: ConnectionContext,
  private val event: EventType
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    EventDispatcher.dispatch(EventType.DEFAULT, session, event)
  }
}
