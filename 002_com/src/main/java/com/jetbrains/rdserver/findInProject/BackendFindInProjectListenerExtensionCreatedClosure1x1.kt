/*
 * A suspendable closure that, when the find-in-project listener is enabled, schedules find-usages
 * for a session under that session's client context. Afterwards it may flip a static listener
 * flag.
 */
package com.jetbrains.rdserver.findInProject

import com.intellij.codeWithMe.asContextElement
import com.intellij.find.FindModel
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.RdFindInProjectSession
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.actions.ActionTimestamp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class BackendFindInProjectListenerExtensionCreatedClosure1x1(
  private val session: ClientProjectSession,
  private val listener: BackendFindInProjectListener,
  private val sessionLifetime: Lifetime,
  private val findModel: FindModel,
  private val findInProjectSession: RdFindInProjectSession
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // When disabled, nothing is scheduled and the client context is never entered.
    if (!BackendFindInProjectListener.isEnabled()) return

    // Run the search scheduling on behalf of the session's client
    withContext(session.clientId.asContextElement()) {
      // The flag is captured before scheduling, so any change made during scheduleFindUsages is
      // overwritten below.
      val t = BackendFindInProjectListener.getFlag()
      listener.scheduleFindUsages(sessionLifetime, session, findModel, findInProjectSession)
      // Only when no action timestamp is current, the flag is set to the inverse of its
      // pre-scheduling value.
      if (ActionTimestamp.current() == null) BackendFindInProjectListener.setFlag(!t)
    }
  }
}
