package com.jetbrains.rdserver.pluginsSync

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LanguagePluginsSyncModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.protocol.ProtocolExtListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** Starts, for each client that creates the plug-in sync model, its manager, kept in the client's session while the model lives. */
class BackendLanguagePluginsSyncExtListener : ProtocolExtListener<LanguagePluginsSyncModel>(LanguagePluginsSyncModel::class) {
  override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: LanguagePluginsSyncModel) {
    val scope = CoroutineScope(SupervisorJob())
    session.putUserData(BackendLanguagePluginsSyncManager.sessionKey, BackendLanguagePluginsSyncManager(model, scope))
    lifetime.onTermination {
      scope.cancel()
      session.putUserData(BackendLanguagePluginsSyncManager.sessionKey, null)
    }
  }
}
