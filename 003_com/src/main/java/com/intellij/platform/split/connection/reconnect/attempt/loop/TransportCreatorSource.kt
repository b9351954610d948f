package com.intellij.platform.split.connection.reconnect.attempt.loop

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** The creators of a connection's transports, raced by [connect]: the first transport that is accepted is the one it goes on. */
interface TransportCreatorSource {
  fun getCreators(): List<ClientEndpoint>

  fun addCreator(creator: ClientEndpoint)

  fun addCreators(creators: List<ClientEndpoint>)

  fun findCreators(transportType: TransportType): List<ClientEndpoint>

  suspend fun connect(lifetime: Lifetime): TransportInfo?
}

/** A way to the other side, named [getName], over a transport of [getTransportType]; [getEndpoint] opens it. */
interface ClientEndpoint {
  fun getName(): String

  fun getTransportType(): TransportType

  /** A new transport, which ends with [lifetime]. */
  suspend fun getEndpoint(lifetime: Lifetime): TransportInfo
}
