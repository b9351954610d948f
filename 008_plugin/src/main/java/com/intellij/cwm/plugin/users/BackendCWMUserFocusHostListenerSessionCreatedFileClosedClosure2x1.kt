/*
 * Queued update whose identity is the client id, so a merging update queue can fold repeated
 * requests for the same client; when run, it walks remote application sessions and their project
 * sessions, editing each protocol model.
 */
package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rdserver.core.protocolModel

// Removes the closing client from the active clients of every remote project session.
class BackendCWMUserFocusHostListenerSessionCreatedFileClosedClosure2x1 internal constructor(private val currentClientId: ClientId) : Update(currentClientId) {
  override fun run() {
    // Entries are removed by the id's string value, not by the ClientId object.
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { appSession ->
      appSession.projectSessions.forEach { session ->
        session.protocolModel.cwmActiveClientsModel.activeClients.remove(currentClientId.value)
      }
    }
  }
}
