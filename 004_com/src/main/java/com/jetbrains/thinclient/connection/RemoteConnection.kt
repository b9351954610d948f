package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.reactive.Signal

/** The client's connection to its remote host, and the session that runs over it. */
object RemoteConnection {
  private val session = RemoteSession()

  fun session(): RemoteSession = session
}

/** The client's session with its remote host. */
class RemoteSession {
  private val disconnect = Signal<Unit>()

  /** Fires when the host has disconnected the client. */
  fun disconnectSignal(): Signal<Unit> = disconnect
}
