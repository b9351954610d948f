package com.intellij.platform.split.connection.flow2

import com.intellij.platform.split.connection.flow.ConnectionConfig
import com.intellij.platform.split.connection.state2.ResultCode
import com.intellij.platform.split.connection.state2.flow.frames.Pending

/**
 * One transport as its side holds it: the [connection] it goes over, the connection that tells when it is ready to carry frames
 * ([readyConnection]), and its [frames].
 */
internal class ConnectionHost(
  private val connection: Connection,
  private val readyConnection: Connection,
  private val frames: ConnectionConfig,
) {
  /** Waits until the connection is made or has ended, and gives that state. */
  suspend fun awaitConnected(): ResultCode = ConnectedStateAwaiter(this)()

  /** Waits until the transport is ready or has ended, and gives that state. */
  suspend fun awaitReady(): ResultCode = ReadyStateAwaiter(this)()

  /** Tells the other side that this side is still there. */
  fun sendHeartbeat() {
    frames.writeFrame(Pending)
  }

  companion object {
    fun connectionOf(host: ConnectionHost): Connection = host.connection

    fun readyConnectionOf(host: ConnectionHost): Connection = host.readyConnection
  }
}
