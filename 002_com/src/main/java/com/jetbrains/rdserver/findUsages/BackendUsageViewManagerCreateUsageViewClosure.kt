/*
 * Registers a usage view's session in the client find-usages model under a fresh id and disposes
 * the view once that id is removed from the model. It waits for pending engine patches before
 * touching the model.
 */
package com.jetbrains.rdserver.findUsages

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.requests.engine
import kotlinx.coroutines.CoroutineScope

internal class BackendUsageViewManagerCreateUsageViewClosure(
  private val session: ClientProjectSession,
  private val manager: BackendUsageViewManager,
  private val usageView: RdUsageView,
  private val lifetime: Lifetime
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    session.appSession.engine.awaitNoPatches()
    // The counter is shared by every view of this manager, so each view gets a distinct key: with
    // the counter at 4, this view is stored under 5.
    val newSessionId = manager.sessionId.incrementAndGet()
    manager.currentClientFindUsagesModel.sessions[newSessionId] = usageView.usageSession
    // The subscription lives only as long as the given lifetime, so disposal on removal stops once
    // that lifetime ends.
    manager.currentClientFindUsagesModel.sessions.advise(lifetime) {
      if (it.key != newSessionId) return@advise
      // A missing new value means the entry was removed rather than added or replaced.
      if (it.newValueOpt == null) {
        // session was removed from the model
        Disposer.dispose(usageView)
      }
    }
  }
}
