package com.jetbrains.rdserver.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.impl.SplitConnection
import com.intellij.platform.split.connection.impl.transport.core.ConnectionTransport

/** The connections of a shared session's clients. */
interface ConnectionManager {
  fun getClientConnections(): ClientConnections

  /** What the client of [transport] told of itself. */
  fun getClientInfo(transport: ConnectionTransport): ClientTransportInfo
}

/** The connected clients, by their id. */
interface ClientConnections {
  fun getEntry(clientId: ClientId): ClientConnectionEntry
}

interface ClientConnectionEntry {
  fun getClient(): ConnectedClient
}

interface ConnectedClient {
  fun getConnection(): SplitConnection
}

interface ClientTransportInfo {
  fun getAnonymizedInstallId(): String
}
