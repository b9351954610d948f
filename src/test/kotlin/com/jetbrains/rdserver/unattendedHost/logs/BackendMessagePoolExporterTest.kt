/*
 * Checks that an error logged through the platform Logger on the host reaches a connected
 * controller client's logger model, and that nothing arrives once that client's lifetime has
 * ended. Before each test, a PerClientProtocolExtListenerManager is created for a client connected
 * over `protocol`, and it starts delivering. Each test then subscribes a queue to the protocol's
 * loggerModel messages, logs on the host and polls that queue. The `listening` lifetime ends the
 * subscription after each test.
 */
package com.jetbrains.rdserver.unattendedHost.logs

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.ide.model.loggers.RdLogMessage
import com.jetbrains.ide.model.loggers.loggerModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class BackendMessagePoolExporterTest : HostApplicationTest() {
  /**
   * Bounds every subscription that receivedByClient makes, so that no test's handler keeps adding
   * to a queue after the test is over.
   */
  private val listening = LifetimeDefinition()
  private val protocol = Protocol()

  @BeforeEach
  fun start() {
    PerClientProtocolExtListenerManager(connectClient("client", isController = true, protocol), clientLifetime).startDeliveringMessages()
  }

  @AfterEach
  fun stopListening() {
    listening.terminate()
  }

  /** The messages that the client's logger model receives, heard for the whole test. */
  private fun receivedByClient(): LinkedBlockingQueue<RdLogMessage> {
    val received = LinkedBlockingQueue<RdLogMessage>()
    protocol.loggerModel.message.advise(listening) { received.add(it) }
    return received
  }

  @Test
  fun `an error logged on the host reaches the client once the client creates its logger model`() {
    val received = receivedByClient()
    Logger.getInstance("#host").error("the host failed", IllegalStateException("broken state"))

    // poll gives null after 10 seconds without a message, and the `!!` turns that into a failure.
    val message = received.poll(10, TimeUnit.SECONDS)!!
    assertEquals("the host failed", message.message)
    // Only the start of the throwable text is compared: the exception's class and message. The
    // full text is passed as the failure message.
    assertTrue(message.throwableText.startsWith("java.lang.IllegalStateException: broken state"), message.throwableText)
  }

  @Test
  fun `no error reaches the client after its session ends`() {
    val received = receivedByClient()
    // The session ends before anything is logged. A null from the half-second poll is the pass
    // condition, so a message arriving later than 500 ms would not be seen.
    clientLifetime.terminate()
    Logger.getInstance("#host").error("after the session")
    assertEquals(null, received.poll(500, TimeUnit.MILLISECONDS))
  }
}
