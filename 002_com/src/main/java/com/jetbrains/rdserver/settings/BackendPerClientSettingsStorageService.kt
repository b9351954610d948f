package com.jetbrains.rdserver.settings

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.CompletableDeferred

/** The settings of a remote client in a project, whose client side is reached once the client has the project ready. */
class BackendPerClientSettingsStorageService(session: ClientProjectSession) : Disposable {
  val appSession: ClientAppSession = ClientSessionsManager.getAppSession(session.clientId) ?: error("${session.clientId} is not connected")
  val serviceLifetime: LifetimeDefinition = LifetimeDefinition()

  /** Completed once the client reports the project as ready. */
  val endpointConnected: CompletableDeferred<Unit> = CompletableDeferred()

  init {
    serviceLifetime.launch(block = BackendPerClientSettingsStorageServiceClosure2(session.project, this))
  }

  override fun dispose() {
    serviceLifetime.terminate()
  }
}
