/*
 * Connects two FrameConnection ends over real loopback TCP sockets. It checks that messages arrive
 * whole and in order, that unconfirmed bytes count as pending and are sent again after the
 * transport is replaced, and that a repeated frame is dropped. Each End wraps a connection and
 * queues the text of every frame that receiveDataFrame accepts. join builds a fresh socket pair,
 * sets it as the transport of both ends and runs sendTransport on both. Transport lifetimes nest
 * in the test lifetime, so ending one drops a single transport while the connections live on.
 */
package com.intellij.platform.split.connection.state2

import com.intellij.openapi.application.waitFor
import com.intellij.platform.split.connection.flow2.TransportSession
import com.intellij.platform.split.connection.reconnect.attempt.loop.TransportInfo
import com.intellij.platform.split.connection.state2.flow.frames.DataFrame
import com.intellij.platform.split.connection.state2.flow.frames.Pending
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout
import org.junit.jupiter.api.assertThrows
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Caps each test at 60 seconds, since the steps below wait on queues and in waitFor loops.
 */
@Timeout(60)
class FrameConnectionTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun end() = lifetime.terminate()

  /** One end: its connection, and the data that it has taken in, in order. */
  private inner class End(name: String, forRemote: Boolean) {
    val connection = FrameConnection(lifetime, name, forRemote)
    val received = LinkedBlockingQueue<String>()

    fun transport(transportLifetime: LifetimeDefinition, name: String, channel: SocketChannel) =
      TransportInfo(name, TransportSession(transportLifetime, name, channel) { frame ->
        if (connection.receiveDataFrame(frame)) received.add(String(frame.bytes))
      })

    // Returns null when nothing arrives within 10 seconds.
    fun next(): String? = received.poll(10, TimeUnit.SECONDS)
  }

  /** Joins [a] and [b] by a new loopback TCP connection, and has both send again what the other has not confirmed. */
  private fun join(a: End, b: End, transportLifetime: LifetimeDefinition, name: String): Pair<TransportInfo, TransportInfo> {
    // Closing the listening socket after accept leaves the connected pair open: left is the side
    // that connected, and right is the accepted side.
    val (left, right) = ServerSocketChannel.open().use { server ->
      server.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
      SocketChannel.open(server.localAddress) to server.accept()
    }
    val ta = a.transport(transportLifetime, "$name-a", left)
    val tb = b.transport(transportLifetime, "$name-b", right)
    a.connection.setTransport(ta)
    b.connection.setTransport(tb)
    // runBlocking returns only after both launched sendTransport calls have finished.
    runBlocking {
      launch { a.connection.sendTransport(ta) }
      launch { b.connection.sendTransport(tb) }
    }
    return ta to tb
  }

  private fun awaitPendingBytes(end: End, expected: Long) {
    waitFor { end.connection.getPendingBytes() == expected }
    // The assert repeats the check so that a mismatch is reported with both values.
    assertEquals(expected, end.connection.getPendingBytes())
  }

  @Test
  fun `bytes arrive in order, and after the transport is replaced what was lost is sent again and a repeated frame is dropped`() {
    val a = End("a", forRemote = false)
    val b = End("b", forRemote = true)
    val first = lifetime.createNested()
    join(a, b, first, "first")

    a.connection.sendBytes("one".toByteArray())
    a.connection.sendBytes("two".toByteArray())
    assertEquals("one", b.next())
    assertEquals("two", b.next())
    // Six bytes are pending, three each for one and two, until b confirms them.
    awaitPendingBytes(a, 6)
    b.connection.sendBytes("hello".toByteArray())
    assertEquals("hello", a.next())
    awaitPendingBytes(a, 0) // b's frame confirmed both of a's

    first.terminate() // the transport is lost
    a.connection.sendBytes("three".toByteArray())
    awaitPendingBytes(a, 5) // not confirmed, kept
    assertNull(b.received.poll(200, TimeUnit.MILLISECONDS))

    val (ta, _) = join(a, b, lifetime.createNested(), "second")
    assertEquals("three", b.next())
    assertEquals(0, b.connection.getPendingBytes(), "a confirmed hello when the transport was replaced")

    ta.session.writeFrame(DataFrame(2, 1, "two".toByteArray())) // a frame that b has already taken
    a.connection.sendBytes("four".toByteArray())
    assertEquals("four", b.next())
    // b drops the resent two, so only four arrives.
    assertNull(b.received.poll(200, TimeUnit.MILLISECONDS))
  }

  @Test
  fun `without a transport nothing can be written or awaited, and once its lifetime ends nothing can be sent`() {
    val connectionLifetime = lifetime.createNested()
    val lonely = FrameConnection(connectionLifetime, "lonely", forRemote = false)
    // lonely never got a transport, so both writing a frame and waiting for an ack throw
    // IllegalStateException.
    assertThrows<IllegalStateException> { lonely.writeFrame(Pending) }
    assertThrows<IllegalStateException> { runBlocking { lonely.receiveAck() } }

    val a = End("a", forRemote = false)
    val b = End("b", forRemote = true)
    join(a, b, lifetime.createNested(), "only")
    // After closeSending, sendBytes still queues its data, but nothing goes out and writeFrame
    // throws.
    a.connection.closeSending()
    a.connection.sendBytes("kept".toByteArray())
    awaitPendingBytes(a, 4) // queued until a transport comes
    assertNull(b.received.poll(200, TimeUnit.MILLISECONDS))
    assertThrows<IllegalStateException> { a.connection.writeFrame(Pending) }

    connectionLifetime.terminate()
    // Once the connection's lifetime has ended, sendBytes fails with ClosedSendChannelException
    // instead of queuing.
    assertThrows<ClosedSendChannelException> { lonely.sendBytes("late".toByteArray()) }
  }
}
