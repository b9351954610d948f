package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rdserver.core.protocol

/** The host's side of the diagnostics of the client of [session] (a service of each remote client's session). */
class BackendDiagnosticsHost(private val session: ClientAppSession) {
  /** Asks the client to send its logs: the transmission that they come as, or null when the client sends none. */
  suspend fun getLog(): FileTransmissionRequest? {
    FileTransmissionService.getInstance(session) // takes the client's files from now on
    return session.protocol.codeWithMeDiagnosticsModel.getLog.startSuspending(Unit)
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.service()
  }
}
