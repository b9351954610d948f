/*
 * Tests two termination customizers. The remote one answers with a DisconnectTerminationAction
 * once the remote session's disconnect signal fires, and running that action exits the
 * application. The signal one answers with the very action that was fired on the termination host
 * model's signal. Each customizer starts in an async coroutine and listens only once that
 * coroutine runs, so fireUntilDone keeps firing until the answer arrives.
 */
package com.jetbrains.thinclient.termination

import com.intellij.openapi.application.HostApplicationTest
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.thinclient.connection.ClientTerminationHost
import com.jetbrains.thinclient.connection.RemoteConnection
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.TimeUnit

class TerminationCustomizerTest : HostApplicationTest() {
  /** Fires [value] until [pending], which listens to [signal] once it runs, has its answer. */
  private suspend fun <T> fireUntilDone(signal: Signal<T>, value: T, pending: Deferred<TerminationAction?>): TerminationAction? =
    withTimeout(10_000) {
      // A value fired before the customizer subscribes is lost, so the fire is repeated;
      // withTimeout ends the loop with a TimeoutCancellationException after 10 seconds.
      while (!pending.isCompleted) {
        signal.fire(value)
        // This lets the async coroutine, which shares runBlocking's thread, run and subscribe
        // between fires.
        yield()
      }
      pending.await()
    }

  @Test
  fun `the host's disconnect ends the client`() = runBlocking {
    val pending = async { RemoteTerminationCustomizer().getTerminationActionSuspending() }
    val action = fireUntilDone(RemoteConnection.session().disconnectSignal(), Unit, pending)

    assertInstanceOf(DisconnectTerminationAction::class.java, action)
    action!!.runAfterTermination()
    application.exited.get(10, TimeUnit.SECONDS)
    assertTrue(application.exited.isDone)
  }

  @Test
  fun `the client runs the termination action that the host sends`() = runBlocking {
    val sent = DisconnectTerminationAction()
    val pending = async { SignalTerminationCustomizer().getTerminationActionSuspending() }

    assertSame(sent, fireUntilDone(ClientTerminationHost.model().terminationActionSignal(), sent, pending))
  }
}
