/*
 * Holds a session listener, a lifetime definition and a remote project session, so that a later
 * suspending call can pass the last two to the listener's beforeProjectSessionInitialized hook.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

internal class ProjectSessionInitializer(
  private val listener: RemoteClientSessionListener,
  private val lifetimeDefinition: LifetimeDefinition,
  private val session: RemoteProjectSessionImpl,
) {
  suspend operator fun invoke() {
    listener.beforeProjectSessionInitialized(lifetimeDefinition, session)
  }
}
