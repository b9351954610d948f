package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.editor.Document
import com.intellij.util.application
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.document.BackendDocumentHost

/**
 * Update that publishes the document a client works on to the active clients model of every remote project session.
 */
class BackendCWMUserFocusHostServerNotifyClosure internal constructor(
  private val clientId: ClientId,
  private val document: Document
) : Update(clientId) {
  override fun run() {
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { appSession: ClientAppSession ->
      runForSession(document, clientId, appSession)
    }
  }
}

private fun runForSession(document: Document, clientId: ClientId, appSession: ClientAppSession) {
  for (session in appSession.projectSessions) {
    val activeClients = session.protocolModel.cwmActiveClientsModel.activeClients

    val documentId = BackendDocumentHost.getInstance(appSession).tryGetSynchronizer(document)
    if (documentId == null) {
      // the document is not synchronized: remove the client from the list
      activeClients.remove(clientId.value)
    }
    else {
      // active clients map clientId -> id of the synchronized document
      activeClients[clientId.value] = documentId.documentId
    }
  }
}
