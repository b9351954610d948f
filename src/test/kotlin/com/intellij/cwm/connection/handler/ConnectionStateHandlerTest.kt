/*
 * Feeds connection state changes to the application's ConnectionStateHandler service and checks,
 * through the test application's exited future, whether the client shuts down.
 */
package com.intellij.cwm.connection.handler

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.util.concurrent.TimeUnit

class ConnectionStateHandlerTest : HostApplicationTest() {
  private lateinit var handler: ConnectionStateHandler

  @BeforeEach
  fun start() {
    handler = application.service<ConnectionStateHandler>()
  }

  @Test
  fun `the client exits once the host has exited`() = runBlocking {
    handler.onConnectionStateChanged(ConnectionStateKind.Terminated(ConnectionCode.HOST_EXIT.exitCode(), null))
    // Waits up to ten seconds and fails with a timeout if the exit has not come by then.
    application.exited.get(10, TimeUnit.SECONDS)
    assertTrue(application.exited.isDone)
  }

  @Test
  fun `a declined connection ends the client`() = runBlocking {
    handler.onConnectionStateChanged(ConnectionStateKind.Declined(ConnectionDeclineReason.UserDeclined))
    // There is no wait here, so the decline must complete the exit before the handler returns.
    assertTrue(application.exited.isDone)
  }

  @Test
  fun `a decline without a reason is an error`() {
    // The error must escape runBlocking, and no exit may have started.
    assertThrows<IllegalStateException> {
      runBlocking { handler.onConnectionStateChanged(ConnectionStateKind.Declined(ConnectionDeclineReason.None)) }
    }
    assertFalse(application.exited.isDone)
  }

  @Test
  fun `a declined code that the host sends shows nothing and keeps the client`() = runBlocking {
    // A declined code inside a termination is handled apart from a Declined state: the client
    // keeps running.
    handler.onConnectionStateChanged(ConnectionStateKind.Terminated(ConnectionCode.CONNECTION_DECLINED.exitCode(), null))
    assertFalse(application.exited.isDone)
  }
}
