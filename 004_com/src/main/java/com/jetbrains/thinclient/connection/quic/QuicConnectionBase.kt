package com.jetbrains.thinclient.connection.quic

import com.intellij.platform.split.connection.network.quic.QuicStreamTransport
import com.intellij.platform.split.connection.state2.ConnectedState
import com.intellij.platform.split.connection.state2.ConnectingState
import kotlinx.coroutines.flow.first
import java.time.Duration

/** A thin client's connection to the host over QUIC, which carries its bytes on [transport] once it is established. */
abstract class QuicConnectionBase {
  var transport: QuicStreamTransport? = null
    private set

  /**
   * Opens a transport with [open] and waits until its connection is made; this connection then carries it. Null when
   * [open] has nothing to connect to, or the connection failed or closed before it was made.
   */
  protected suspend fun establishConnection(open: suspend () -> QuicStreamTransport?): QuicConnectionBase? {
    val opened = open() ?: return null
    if (opened.connected.asFlow().first { it != ConnectingState } != ConnectedState) return null
    transport = opened
    return this
  }

  companion object {
    /** How long a QUIC connection may stay silent before it closes. */
    val IDLE_TIMEOUT: Duration = Duration.ofSeconds(30)
  }
}
