/*
 * Gives a RemoteClientSessionListener whose callbacks do nothing and whose two async steps return
 * a promise that is already resolved, so the session start never waits on them. joinOpenProject
 * delegates to it with `by` and overrides only the preloaded step.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise

/** The steps of a client's session start, for tests that only need the session: each step goes on as it is. */
object QuietSessionSteps : RemoteClientSessionListener {
  override fun beforeProjectSessionInitialized(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl) {}
  /**
   * A resolved promise lets the start move on to creating the first client at once.
   */
  override fun beforeFirstClientCreatedAsync(): Promise<Unit> = resolvedPromise(Unit)
  override fun clientProjectSessionCreated(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl) {}
  /**
   * A failure reported here is dropped, so a caller such as joinOpenProject sees it only as its
   * own timeout.
   */
  override fun clientProjectSessionCreateFailed(lifetimeDefinition: LifetimeDefinition, error: Throwable) {}
  override fun afterClientCreateAsync(): Promise<Unit> = resolvedPromise(Unit)
  override fun clientProjectSessionPreloaded(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl, solution: Solution) {}
  override fun clientProjectSessionPreloadFailed(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl,
                                                 solution: Solution, error: Throwable) {}
}
