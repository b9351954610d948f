/*
 * Checks the values a socket connection publishes in connected. It passes through connecting to
 * ConnectedState and ends in Sentinel when it closes, or it ends in a ConnectionFailure that holds
 * the cause. The tests also check that its byteChannel carries bytes to the peer and that a closed
 * channel is refused at construction.
 */
package com.intellij.platform.split.connection.flow2

import com.intellij.openapi.application.waitFor
import com.intellij.platform.split.connection.state2.ConnectedState
import com.intellij.platform.split.connection.state2.ConnectingState
import com.intellij.platform.split.connection.state2.ConnectionFailure
import com.intellij.platform.split.connection.state2.ResultCode
import com.intellij.platform.split.connection.state2.Sentinel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout
import org.junit.jupiter.api.assertThrows
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CopyOnWriteArrayList

@Timeout(60)
class SocketConnectionTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun end() = lifetime.terminate()

  /**
   * Collects every value that connected publishes while the test's lifetime lasts. A thread-safe
   * list is used because the tests poll it while the values arrive.
   */
  private fun SocketConnection.states(): List<ResultCode> =
    CopyOnWriteArrayList<ResultCode>().also { states -> connected.advise(lifetime) { states.add(it) } }

  @Test
  fun `a socket connection is connected, carries the bytes and closes when its lifetime ends`() {
    ServerSocketChannel.open().use { server ->
      server.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
      val channel = SocketChannel.open(server.localAddress)
      // A nested lifetime lets the test end the connection on its own while the test's lifetime
      // still lives.
      val connectionLifetime = lifetime.createNested()
      val connection = SocketConnection(connectionLifetime, "peer", channel)
      val states = connection.states()
      waitFor { connection.connected.value == ConnectedState }

      server.accept().use { peer ->
        connection.byteChannel.write(ByteBuffer.wrap(byteArrayOf(1, 2, 3)))
        val read = ByteBuffer.allocate(3)
        // A single read may return fewer bytes than asked, so the loop reads until all three have
        // arrived.
        while (read.hasRemaining()) peer.read(read)
        assertEquals(listOf<Byte>(1, 2, 3), read.array().toList())
      }

      // Ending the lifetime closes the channel at once, but the switch to Sentinel has to be
      // waited for.
      connectionLifetime.terminate()
      assertFalse(channel.isOpen)
      waitFor { connection.connected.value == Sentinel }
      // the states are watched from after the start, which may already be connected
      assertEquals(listOf(ConnectedState, Sentinel), states.filter { it != ConnectingState })
    }
  }

  @Test
  fun `a socket connection closed from its side is closed`() {
    ServerSocketChannel.open().use { server ->
      server.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
      val connection = SocketConnection(lifetime, "peer", SocketChannel.open(server.localAddress))
      waitFor { connection.connected.value == ConnectedState }
      // No lifetime ends here. The change of state comes from closing the channel alone.
      connection.byteChannel.close()
      waitFor { connection.connected.value == Sentinel }
    }
  }

  @Test
  fun `a refused socket connection fails with the cause`() {
    // The server closes as soon as its port is known, so a connect to that address is refused.
    val address = ServerSocketChannel.open().use { server ->
      server.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
      server.localAddress
    }
    val channel = SocketChannel.open()
    // The connect starts in non-blocking mode, so the refusal is not yet known when
    // SocketConnection is built. It shows up afterwards as the failure's reason.
    channel.configureBlocking(false)
    channel.connect(address)
    channel.configureBlocking(true)
    val connection = SocketConnection(lifetime, "peer", channel)
    waitFor { connection.connected.value is ConnectionFailure }
    assertInstanceOf(ConnectException::class.java, (connection.connected.value as ConnectionFailure).reason)
  }

  @Test
  fun `a closed channel is not taken`() {
    val channel = SocketChannel.open().apply { close() }
    assertThrows<IllegalArgumentException> { SocketConnection(lifetime, "peer", channel) }
  }
}
