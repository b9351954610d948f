package com.intellij.platform.split.connection.impl.server

import com.intellij.platform.split.connection.impl.SplitConnection

/** A client's connection as the host holds it, with the handshake that the client opened it with. */
interface ServerConnection : SplitConnection {
  fun getHandshake(): ServerHandshake?
}

/** A client's handshake: what it told of itself. */
interface ServerHandshake {
  fun getPayload(): Any?
}
