package com.intellij.platform.split.connection.link.transport.endpoint

import com.intellij.platform.split.connection.flow2.Connection
import com.intellij.platform.split.connection.flow2.TransportSession
import com.intellij.platform.split.connection.state2.ConnectedState
import com.intellij.platform.split.connection.state2.ConnectingState
import com.intellij.platform.split.connection.state2.ConnectionFailure
import com.intellij.platform.split.connection.state2.flow.frames.DataFrame
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/**
 * A way to the host, named [name], over [connection], with the [token] that the client joins with. Once connected, the frames
 * go over [session]; the data frames that come are read from [incoming], which closes when the connection has ended.
 */
class ConnectionEndpoint internal constructor(lifetime: Lifetime, val name: String, internal val connection: Connection, val token: String?) {
  val incoming: Channel<DataFrame> = Channel(Channel.UNLIMITED)

  val session: TransportSession by lazy { TransportSession(lifetime, name, connection.byteChannel) { incoming.trySend(it) } }

  init {
    connection.connected.advise(lifetime) { state -> if (state != ConnectingState && state != ConnectedState) incoming.close() }
    lifetime.onTermination { incoming.close() }
  }

  override fun toString(): String = name
}

/** Races the endpoints added to it: the first whose connection is made is the one that the client goes on with. */
class ConnectionAttempt(private val lifetime: Lifetime) {
  private val endpoints = mutableListOf<ConnectionEndpoint>()

  fun addEndpoints(endpoints: List<ConnectionEndpoint>) {
    this.endpoints.addAll(endpoints)
  }

  /** The first endpoint that connects; the failure of the last one when none does. The wait ends with [lifetime]. */
  suspend fun awaitEndpoint(lifetime: Lifetime): ConnectionEndpoint {
    val winner = CompletableDeferred<ConnectionEndpoint>()
    val failed = AtomicInteger()
    if (endpoints.isEmpty()) throw IOException("no endpoints to connect to")
    lifetime.onTermination { winner.cancel() }
    for (endpoint in endpoints) {
      endpoint.connection.connected.advise(this.lifetime) { state ->
        when (state) {
          ConnectedState -> winner.complete(endpoint)
          is ConnectionFailure -> if (failed.incrementAndGet() == endpoints.size) winner.completeExceptionally(state.reason)
          else -> {}
        }
      }
    }
    val endpoint = winner.await()
    // the others are let go
    endpoints.filter { it !== endpoint }.forEach { it.connection.close() }
    return endpoint
  }
}
