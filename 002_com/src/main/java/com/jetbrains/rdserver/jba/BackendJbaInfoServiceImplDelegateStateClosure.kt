/*
 * Maps a nullable client session to one emitted delegate for a flow: the closure forwards to a
 * helper that branches on null, and a present session yields a delegate bound to that session's
 * model host and to a fresh coroutine scope.
 */
package com.jetbrains.rdserver.jba

import com.intellij.openapi.client.ClientAppSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Emits the delegate matching the current session, or the no-controller delegate when there is no session.
internal class BackendJbaInfoServiceImplDelegateStateClosure :
  suspend (FlowCollector<in BackendJbaInfoServiceDelegate>, ClientAppSession?) -> Unit {
  override suspend fun invoke(collector: FlowCollector<in BackendJbaInfoServiceDelegate>, session: ClientAppSession?) {
    collector.collectDelegateState(session)
  }
}

private suspend fun FlowCollector<in BackendJbaInfoServiceDelegate>.collectDelegateState(session: ClientAppSession?) {
  if (session == null) {
    emit(NoControllerServiceImplDelegate)
  }
  else {
    // coroutineScope returns only after every child launched in it completes, so coroutines the
    // delegate starts in this scope keep the collector suspended and are cancelled with it.
    coroutineScope {
      collectDelegate(this, session)
    }
  }
}

private suspend fun FlowCollector<in BackendJbaInfoServiceDelegate>.collectDelegate(scope: CoroutineScope, session: ClientAppSession) {
  val protocol = BackendJbaInfoModelHost.getInstance(session)
  val delegate = BackendJbaInfoServiceDelegateImpl(scope, protocol)
  emit(delegate)
}
