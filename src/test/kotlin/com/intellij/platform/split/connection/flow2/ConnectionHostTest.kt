/*
 * Checks a connection host built from a socket connection and a framed channel over the same
 * socket. Both awaitConnected and awaitReady report ConnectedState, and the host's heartbeat
 * reaches the peer as one Pending frame.
 */
package com.intellij.platform.split.connection.flow2

import com.intellij.platform.split.connection.flow.FramedChannel
import com.intellij.platform.split.connection.state2.ConnectedState
import com.intellij.platform.split.connection.state2.flow.frames.FrameDecoder
import com.intellij.platform.split.connection.state2.flow.frames.Pending
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel

@Timeout(60)
class ConnectionHostTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun end() = lifetime.terminate()

  @Test
  fun `a host waits past connecting until its connection is made, and its heartbeat reaches the other side`() {
    ServerSocketChannel.open().use { server ->
      server.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
      // The connect completes against the server's backlog, before accept is called.
      val channel = SocketChannel.open(server.localAddress)
      val connection = SocketConnection(lifetime, "peer", channel)
      val host = ConnectionHost(connection, connection, FramedChannel(lifetime, "peer", channel))

      assertSame(ConnectedState, runBlocking { host.awaitConnected() })
      assertSame(ConnectedState, runBlocking { host.awaitReady() })

      server.accept().use { peer ->
        host.sendHeartbeat()
        // Each frame is a four-byte length followed by that many bytes. The reads loop because a
        // single read may return fewer bytes than asked.
        val length = ByteBuffer.allocate(Int.SIZE_BYTES)
        while (length.hasRemaining()) peer.read(length)
        val frame = ByteBuffer.allocate(length.flip().getInt())
        while (frame.hasRemaining()) peer.read(frame)
        // The heartbeat frame decodes to Pending.
        assertSame(Pending, FrameDecoder.decode(frame.flip()))
      }
    }
  }
}
