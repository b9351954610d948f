package com.jetbrains.thinclient.connection

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.link.handshake.ConnectionRequest

/** What this client asks its host for when it connects: to join under the user's name. */
class ConnectionRequestProvider {
  val request: ConnectionRequest get() = ConnectionRequest(System.getProperty("user.name"))

  companion object {
    fun getInstance(): ConnectionRequestProvider = service()
  }
}
