package com.intellij.platform.split.connection.link.handshake

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.flow2.TransportSession
import com.intellij.platform.split.connection.l.B
import com.intellij.platform.split.connection.link.transport.endpoint.ConnectionEndpoint
import com.intellij.platform.split.connection.state2.flow.frames.DataFrame
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.io.IOException

/** What a client asks its host for: to join as [clientName]. */
@Serializable
data class ConnectionRequest(val clientName: String)

/** The first frame of a wire: the client [clientId] sends its [request] and the [token] of the link that it joins with. */
@Serializable
data class HandshakeRequest(val clientId: String, val request: ConnectionRequest, val token: String?)

/** The host's answer to a handshake: whether it took it. */
@Serializable
private data class HandshakeAnswer(val accepted: Boolean)

/** How a handshake ended, when the host answered it. */
sealed interface HandshakeResult

/** The host took the handshake: it decides on the wire next. */
object HandshakeAccepted : HandshakeResult

/** The host refused the handshake. */
class ConnectionFailure(val reason: String) : HandshakeResult

/** The exchange that starts a wire: the client's request, and the host's answer. */
object Handshake {
  /** Sends the handshake of [clientId] with [request] over [endpoint]; null when the endpoint ends before the host answers. */
  suspend fun perform(clientId: ClientId, request: ConnectionRequest, endpoint: ConnectionEndpoint): HandshakeResult? {
    try {
      send(endpoint.session, Json.encodeToString(HandshakeRequest(clientId.value, request, endpoint.token)))
    }
    catch (e: IOException) {
      // the endpoint ended before the handshake went out
      return null
    }
    val answer = endpoint.incoming.receiveCatching().getOrNull() ?: return null
    return if (Json.decodeFromString<HandshakeAnswer>(answer.bytes.decodeToString()).accepted) HandshakeAccepted
    else ConnectionFailure("${endpoint.name} refused the handshake")
  }

  /** The host's side: reads the handshake in [frame]; null when it is not one. */
  fun receive(frame: DataFrame): HandshakeRequest? =
    runCatching { Json.decodeFromString<HandshakeRequest>(frame.bytes.decodeToString()) }.getOrNull()

  /** The host's side: answers a handshake over [session], taken or not. */
  fun answer(session: TransportSession, accepted: Boolean) {
    send(session, Json.encodeToString(HandshakeAnswer(accepted)))
  }

  /** The host's side: tells the client over [session] what it decided on the wire. */
  fun decide(session: TransportSession, decision: B) {
    send(session, decision.name)
  }

  /** The client's side: the host's decision that [frame] carries. */
  fun decision(frame: DataFrame): B = B.valueOf(frame.bytes.decodeToString())

  internal fun send(session: TransportSession, text: String) {
    session.writeFrame(DataFrame(0, 0, text.encodeToByteArray()))
  }
}
