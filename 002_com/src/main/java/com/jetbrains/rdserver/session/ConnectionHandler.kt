package com.jetbrains.rdserver.session

import com.intellij.platform.split.connection.l.k
import com.jetbrains.rdserver.connection.ConnectionState
import com.jetbrains.rdserver.connection.WireConnectionHandler
import java.util.concurrent.CompletableFuture

/** What a client's connection is asked for on the host: whether it may join, and word that its handler has ended. */
internal interface ConnectionHandler {
  /** Decides on the connection of [sessionId] over [wire], asking whom it needs to, and completes [future] with the decision. */
  fun askForConfirmationIfNeeded(sessionId: String, config: ConnectionConfig, wire: k, future: CompletableFuture<ConnectionState>)

  fun onHandlerTerminated(handler: WireConnectionHandler)
}

/** What a client's handshake told the host: its session's id, its name and the token of the link that it joins with. */
class ConnectionConfig(private val sessionId: String, private val clientName: String, private val joinToken: String?) {
  fun sessionId(): String = sessionId

  fun clientName(): String = clientName

  fun joinToken(): String? = joinToken
}
