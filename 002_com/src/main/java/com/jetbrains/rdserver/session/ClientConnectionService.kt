package com.jetbrains.rdserver.session

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.l.c
import java.util.concurrent.ConcurrentHashMap

/** The connections of the host's remote clients, each held by its client's session. */
class ClientConnectionService {
  private val connections = ConcurrentHashMap<ClientAppSession, c>()

  fun getForSession(session: ClientAppSession): c = connections.getOrPut(session) { c() }

  companion object {
    val instance: ClientConnectionService get() = service()
  }
}
