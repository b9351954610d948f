/*
 * Extends M around a client project session and takes the connection manager from the service
 * located for the session's project.
 */
package com.intellij.cwm.session.connection

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rdserver.l.M
import com.jetbrains.rdserver.l.e

class ProjectConnectionSession(private val session: ClientProjectSession) : M(session) {
  override fun getConnectionManager(): e {
    // The locator is consulted on every call, so no manager is cached here.
    return ProjectServices.serviceLocator.locate(session.project).getConnectionManager()
  }
}
