package com.jetbrains.rdserver.options

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.protocol.ProtocolExtListener

/** Serves a client's settings dialog: the application's settings, and those of each project that the client works in. */
class BackendRemoteSettingsListener : ProtocolExtListener<RemoteSettingsModel>(RemoteSettingsModel::class) {
  override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: RemoteSettingsModel) {
    BackendRemoteSettingsHost(lifetime, null, session).bind()
    for (projectSession in session.projectSessions) BackendRemoteSettingsHost(lifetime, projectSession.project, session).bind()
  }
}
