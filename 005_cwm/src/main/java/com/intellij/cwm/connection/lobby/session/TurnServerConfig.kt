package com.intellij.cwm.connection.lobby.session

import java.net.InetSocketAddress

/** A TURN server that a lobby session relays through, with the long-term credentials that it takes. */
data class TurnServerConfig(val address: InetSocketAddress, val username: String, val password: String)

/** Gives the TURN servers that the lobby names for a session. */
fun interface TurnConfigProvider {
  fun turnServers(): List<TurnServerConfig>
}
