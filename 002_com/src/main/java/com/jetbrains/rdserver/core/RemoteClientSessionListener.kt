package com.jetbrains.rdserver.core

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.jetbrains.concurrency.Promise

/**
 * Told of each step as a remote client's session starts in a project. [LifetimeDefinition] is the lifetime of that
 * project session, for the listener to end it.
 */
interface RemoteClientSessionListener {
  fun beforeProjectSessionInitialized(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl)

  /** Done once the host is ready to create the client's session. */
  fun beforeFirstClientCreatedAsync(): Promise<Unit>

  fun clientProjectSessionCreated(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl)

  fun clientProjectSessionCreateFailed(lifetimeDefinition: LifetimeDefinition, error: Throwable)

  /** Done once the host has done what follows the creation of the client's session. */
  fun afterClientCreateAsync(): Promise<Unit>

  fun clientProjectSessionPreloaded(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl, solution: Solution)

  fun clientProjectSessionPreloadFailed(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl, solution: Solution,
                                        error: Throwable)
}
