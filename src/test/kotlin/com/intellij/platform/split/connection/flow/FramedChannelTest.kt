/*
 * Checks a framed channel over a real loopback socket pair. Frames read during setup go to
 * receiveAck, later frames go to subscribers whose predicate accepts them, and read failures go to
 * the error subscribers. One channel writes while the other reads once startReading has been
 * called, and each pair closes when the test's lifetime ends.
 */
package com.intellij.platform.split.connection.flow

import com.intellij.platform.split.connection.state2.flow.frames.DataFrame
import com.intellij.platform.split.connection.state2.flow.frames.Frame
import com.intellij.platform.split.connection.state2.flow.frames.Pending
import com.intellij.platform.split.connection.state2.flow.frames.ResendFrame
import com.intellij.platform.split.connection.state2.flow.frames.ResendResponseFrame
import com.intellij.platform.split.connection.state2.flow.frames.TypeMismatchException
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout
import org.junit.jupiter.api.assertThrows
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@Timeout(60)
class FramedChannelTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun end() = lifetime.terminate()

  /**
   * The server binds port 0 on loopback so the system picks a free port. The server socket itself
   * closes once the connection has been accepted, and both ends close when the lifetime
   * terminates.
   */
  private fun socketPair(): Pair<SocketChannel, SocketChannel> =
    ServerSocketChannel.open().use { server ->
      server.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
      (SocketChannel.open(server.localAddress) to server.accept()).also { (left, right) ->
        lifetime.onTermination {
          left.close()
          right.close()
        }
      }
    }

  @Test
  fun `frames are read first as the acknowledgements of the setup, then handed to the subscribers`() {
    val (left, right) = socketPair()
    val writer = FramedChannel(lifetime, "left", left)
    val reader = FramedChannel(lifetime, "right", right)
    reader.startReading()

    writer.writeFrame(Pending)
    writer.writeFrame(ResendFrame.create(4))
    writer.writeFrame(ResendResponseFrame(7))
    // The leading Pending is not returned. The first acknowledgement is the ResendFrame numbered
    // 4, and the next is the ResendResponseFrame confirming 7.
    val first = runBlocking { reader.receiveAck() }
    assertEquals(4, (first as ResendFrame).receivedNumber)
    assertEquals(7, (runBlocking { reader.receiveAck() } as ResendResponseFrame).confirmedNumber)

    val received = LinkedBlockingQueue<Frame>()
    // Only data frames pass this predicate, so the Pending written before the data frame never
    // reaches the queue.
    reader.subscribe(lifetime, { it is DataFrame }, received::add)
    Thread.sleep(200)
    reader.close()
    writer.writeFrame(Pending)
    writer.writeFrame(DataFrame(1, 0, "hello".toByteArray()))
    // poll waits at most ten seconds, then returns null, which makes the cast fail.
    val data = received.poll(10, TimeUnit.SECONDS) as DataFrame
    assertEquals("hello", String(data.bytes))
    assertEquals(1, data.number)
  }

  @Test
  fun `a data frame during the setup is a mismatch, and acknowledgements are only read once reading has started`() {
    val (left, right) = socketPair()
    val writer = FramedChannel(lifetime, "left", left)
    val reader = FramedChannel(lifetime, "right", right)
    assertThrows<IllegalStateException> { runBlocking { reader.receiveAck() } }

    reader.startReading()
    writer.writeFrame(DataFrame(1, 0, byteArrayOf(1)))
    assertThrows<TypeMismatchException> { runBlocking { reader.receiveAck() } }
  }

  @Test
  fun `a frame of a bad length is a read failure that reaches the error subscribers`() {
    val (left, right) = socketPair()
    val reader = FramedChannel(lifetime, "right", right)
    val errors = LinkedBlockingQueue<Throwable>()
    reader.subscribeErrors(lifetime, errors::add)
    Thread.sleep(200)
    reader.startReading()
    reader.close()
    // A frame starts with a four-byte length. A length of -1 cannot be read, so reading fails with
    // IllegalStateException and the error subscribers receive it.
    left.write(ByteBuffer.allocate(4).putInt(-1).flip())
    assertInstanceOf(IllegalStateException::class.java, errors.poll(10, TimeUnit.SECONDS))
  }
}
