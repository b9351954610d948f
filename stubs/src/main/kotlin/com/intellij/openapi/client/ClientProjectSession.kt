// Stand-in for the IDE platform's client project sessions: the session of one client in one project.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project

interface ClientProjectSession : ClientSession {
  val project: Project

  /** The session of this client in the application. */
  val appSession: ClientAppSession
    get() = ClientSessionsManager.getAppSession(clientId) ?: throw IllegalStateException("$clientId is not connected")

  /** Whether this session's client controls the host. */
  val isController: Boolean get() = appSession.isController

  /** Whether this is the session of the user who works at this machine. */
  override val isLocal: Boolean get() = clientId.isLocal
}
