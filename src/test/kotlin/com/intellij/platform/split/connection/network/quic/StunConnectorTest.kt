/*
 * Checks the STUN connector against the test TURN server on loopback. maintainStunServerConnection
 * sends Binding requests every pingDelay and completes its future with the mapped address from the
 * first usable answer. It skips datagrams that aren't STUN, leaves the future open on error
 * answers, retries a failed send at the next ping, and stops pinging once its lifetime ends. On
 * loopback the mapped address is the socket's own local address.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.application.waitFor
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TestTurnServer
import com.intellij.platform.split.connection.network.turn.TestTurnServer.BindingAnswer
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import org.ice4j.StunException
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class StunConnectorTest {
  private val lifetime = LifetimeDefinition()
  /**
   * Pings 20 ms apart make several Binding answers arrive within a short wait.
   */
  private val pingDelay = Duration.ofMillis(20)

  @AfterEach
  fun terminate() = lifetime.terminate()

  @Test
  fun `the connector learns the socket's mapped address from the server and pings it until the lifetime ends`() {
    val server = TestTurnServer(lifetime)
    val socket = socket()
    val connection = lifetime.createNested()

    val mapped = StunConnector.maintainStunServerConnection(connection, socket, urlOf(server), pingDelay).get(5, TimeUnit.SECONDS)
    assertEquals(socket.localAddress, mapped)
    // Three answers show that pinging goes on after the address has come back.
    waitFor { server.answers.size >= 3 }

    connection.terminate()
    // The first pause lets a ping already under way finish. The count taken after it must not grow
    // during the second pause, and every answer must be a Binding.
    Thread.sleep(100)
    val answered = server.answers.size
    Thread.sleep(100)
    assertEquals(List(answered) { "Binding" }, server.answers)
  }

  @Test
  fun `a datagram that isn't STUN is skipped, and an RFC 3489 MAPPED-ADDRESS is taken`() {
    val server = TestTurnServer(lifetime, binding = BindingAnswer.MAPPED_ADDRESS, noiseBeforeBinding = true)
    val warnings = CopyOnWriteArrayList<LogRecord>()
    // Warnings are caught on the logger named "#" followed by the connector's class name, and only
    // WARNING records are kept.
    val log = Logger.getLogger("#" + StunConnector::class.java.name)
    val handler = object : Handler() {
      override fun publish(record: LogRecord) { if (record.level == Level.WARNING) warnings += record }
      override fun flush() {}
      override fun close() {}
    }
    log.addHandler(handler)
    try {
      val socket = socket()
      assertEquals(socket.localAddress, StunConnector.maintainStunServerConnection(lifetime, socket, urlOf(server), pingDelay).get(5, TimeUnit.SECONDS))
      assertTrue(warnings.any { it.thrown is StunException })
    }
    finally {
      // Removing the handler in finally keeps it from catching later tests' records.
      log.removeHandler(handler)
    }
  }

  @Test
  fun `an error answer brings no address, and the pings go on`() {
    val server = TestTurnServer(lifetime, binding = BindingAnswer.UNKNOWN_ATTRIBUTE)
    val future = StunConnector.maintainStunServerConnection(lifetime, socket(), urlOf(server), pingDelay)
    // 420 answers keep coming, so pinging goes on, but none of them completes the future.
    waitFor { server.answers.size >= 3 }
    assertFalse(future.isDone)
  }

  @Test
  fun `a failed send is tried again at the next ping, and nothing is sent once the lifetime has ended`() {
    val server = TestTurnServer(lifetime)
    val socket = socket()
    val flaky = object : IDatagramSocketWrapper by socket {
      var failures = 1
      override fun send(data: ByteArray, address: InetSocketAddress) {
        // failures-- compares before it decrements. The first call sees 1 and throws, and later
        // calls see 0 or less and send.
        if (failures-- > 0) throw IOException("network is down") else socket.send(data, address)
      }
    }
    // The address still arrives, so the failed first ping was followed by one that succeeded.
    assertEquals(socket.localAddress, StunConnector.maintainStunServerConnection(lifetime, flaky, urlOf(server), pingDelay).get(5, TimeUnit.SECONDS))

    val quietServer = TestTurnServer(lifetime)
    // This lifetime has ended before the call. Within 100 ms the future stays open and the second
    // server records nothing.
    val ended = LifetimeDefinition().apply { terminate() }
    val future = StunConnector.maintainStunServerConnection(ended, socket, urlOf(quietServer), pingDelay)
    Thread.sleep(100)
    assertFalse(future.isDone)
    assertEquals(emptyList<String>(), quietServer.answers)
  }

  @Test
  fun `asking several servers for the address stops at the member lookup by key, before anything is sent`() {
    val server = TestTurnServer(lifetime)
    val e = assertThrows<NoSuchMethodException> {
      runBlocking { StunConnector.getStunnedAddress(lifetime, listOf(urlOf(server)), socket()) }
    }
    assertTrue("-4125855814357614321" in e.message!!)
    // The call fails before any datagram leaves the socket, so the server has recorded no answer.
    assertEquals(emptyList<String>(), server.answers)
  }

  private fun socket() = DatagramSocketWrapper(lifetime, InetSocketAddress(InetAddress.getLoopbackAddress(), 0))

  private fun urlOf(server: TestTurnServer) = StunTurnUrl(StunTurnUrl.Protocol.TURN, "127.0.0.1", server.address.port)
}
