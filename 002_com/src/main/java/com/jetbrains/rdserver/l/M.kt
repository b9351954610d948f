package com.jetbrains.rdserver.l

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rdserver.connection.ConnectionManager

/** A client's session in a project, with the manager of the connections it is reached over. */
abstract class M(val clientSession: ClientProjectSession) {
  abstract fun getConnectionManager(): e
}

typealias e = ConnectionManager
