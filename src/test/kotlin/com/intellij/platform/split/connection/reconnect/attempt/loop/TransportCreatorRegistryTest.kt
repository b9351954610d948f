package com.intellij.platform.split.connection.reconnect.attempt.loop

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.flow2.TransportSession
import com.intellij.platform.split.connection.reconnect.attempt.errors.ConnectionException
import com.intellij.platform.split.connection.state2.FrameConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout
import org.junit.jupiter.api.assertThrows
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import kotlin.concurrent.thread

@Timeout(60)
class TransportCreatorRegistryTest : HostApplicationTest() {
  private val lifetime = clientLifetime
  private val channels = mutableListOf<java.nio.channels.Channel>()

  @AfterEach
  fun end() {
    channels.forEach { it.close() }
    System.clearProperty("split.connection.ackTimeout")
  }

  private object Tcp : TransportType {
    override fun getStringId(): String = "tcp"
  }

  /** A loopback TCP connection to [port], carrying the client's frames. */
  private class TcpEndpoint(private val port: Int) : ClientEndpoint {
    override fun getName(): String = "loopback:$port"

    override fun getTransportType(): TransportType = Tcp

    override suspend fun getEndpoint(lifetime: Lifetime): TransportInfo {
      val channel = SocketChannel.open(InetSocketAddress(InetAddress.getLoopbackAddress(), port))
      return TransportInfo(getName(), TransportSession(lifetime, getName(), channel) {})
    }
  }

  /**
   * A loopback port whose peer takes the transport as the other side of a frame connection does (it opens the transport with
   * its own request, which answers the client's), or, unless [answers], takes the connection and keeps silent.
   */
  private fun listen(answers: Boolean): Int {
    val server = ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
    channels += server
    thread(isDaemon = true) {
      val channel = runCatching { server.accept() }.getOrNull() ?: return@thread
      synchronized(channels) { channels += channel }
      if (answers) {
        val connection = FrameConnection(lifetime, "host", forRemote = true)
        val transport = TransportInfo("host", TransportSession(lifetime, "host", channel) { connection.receiveDataFrame(it) })
        connection.setTransport(transport)
        runBlocking { connection.sendTransport(transport) }
      }
    }
    return (server.localAddress as InetSocketAddress).port
  }

  private fun closedPort(): Int =
    ServerSocketChannel.open().use { it.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).localAddress as InetSocketAddress }.port

  @Test
  fun `the endpoint whose peer answers wins the race over a silent one`() {
    val registry = TransportCreatorRegistry(lifetime)
    val answering = TcpEndpoint(listen(answers = true))
    registry.addCreators(listOf(TcpEndpoint(listen(answers = false)), answering))

    val transport = runBlocking { registry.connect(lifetime) }

    assertEquals(answering.getName(), transport!!.getName())
  }

  @Test
  fun `the race fails when it has no creators, and when no endpoint is answered or reached`() {
    System.setProperty("split.connection.ackTimeout", "300ms")
    val registry = TransportCreatorRegistry(lifetime)
    assertThrows<ConnectionException> { runBlocking { registry.connect(lifetime) } }

    registry.addCreators(listOf(TcpEndpoint(listen(answers = false)), TcpEndpoint(closedPort())))
    assertThrows<ConnectionException> { runBlocking { registry.connect(lifetime) } }
  }
}
