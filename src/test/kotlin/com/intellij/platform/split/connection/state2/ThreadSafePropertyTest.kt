package com.intellij.platform.split.connection.state2

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.platform.split.connection.state.toConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.IOException
import kotlin.concurrent.thread

class ThreadSafePropertyTest {
  @Test
  fun `a connection goes from connecting to connected to closed, and its listeners hear each step`() {
    val state = ThreadSafeProperty()
    val heard = mutableListOf<ResultCode>()
    val lifetime = LifetimeDefinition()
    state.advise(lifetime) { heard.add(it) }
    state.set(ConnectedState)
    state.set(ConnectedState)
    state.set(Sentinel)
    assertEquals(listOf(ConnectingState, ConnectedState, Sentinel), heard)
    lifetime.terminate()
    state.reset()
    state.set(ConnectedState)
    assertEquals(3, heard.size, "a listener whose lifetime ended hears no more")
    assertSame(ConnectedState, runBlocking { state.asFlow().first() })
  }

  @Test
  fun `a listener that hears a change made by another thread meanwhile ends on the stored value`() {
    val state = ThreadSafeProperty()
    val lifetime = LifetimeDefinition()
    var other: Thread? = null
    state.advise(lifetime) { if (it == ConnectedState) other = thread { state.set(Sentinel) }.apply { join(200) } }
    var last: ResultCode? = null
    state.advise(lifetime) { last = it }
    state.set(ConnectedState)
    other!!.join()
    assertSame(state.value, last)
  }

  @Test
  fun `a failure stays, a closed or declined connection takes nothing new, and connecting again is refused`() {
    val failure = ConnectionFailure(IOException("reset"))
    val failed = ThreadSafeProperty().apply { set(failure) }
    failed.set(ConnectionFailure(IOException("again")))
    failed.set(Sentinel)
    assertSame(failure, failed.value)
    assertThrows<IllegalStateException> { failed.set(ConnectedState) }
    assertThrows<IllegalStateException> { failed.set(ConnectingState) }

    val closed = ThreadSafeProperty().apply { set(Sentinel) }
    assertThrows<IllegalStateException> { closed.set(ConnectionFailure(IOException())) }
    val declined = ThreadSafeProperty().apply { set(TerminalValue(ConnectionDeclineReason.HostExit)) }
    declined.set(Sentinel)
    assertTrue(declined.value is TerminalValue)
    assertThrows<IllegalStateException> { declined.set(ConnectedState) }
  }

  @Test
  fun `a conditional change applies only while connecting or connected`() {
    val state = ThreadSafeProperty()
    var ran = 0
    state.setAndRun(ConnectedState) { ran++ }
    state.set(Sentinel)
    assertFalse(state.setIfLifetimeIsAlive(ConnectionFailure(IOException())))
    state.setAndRun(ConnectionFailure(IOException())) { ran++ }
    assertEquals(1, ran)
    assertSame(Sentinel, state.value)
  }

  @Test
  fun `wire states map to the states that the features see`() {
    assertSame(ConnectionStateKind.NotConnected, toConnectionStateKind(ConnectingState))
    assertSame(ConnectionStateKind.Closed, toConnectionStateKind(Sentinel))
    val declined = toConnectionStateKind(TerminalValue(ConnectionDeclineReason.GuestLimitReached))
    assertEquals(ConnectionDeclineReason.GuestLimitReached, (declined as ConnectionStateKind.Declined).reason)
    val reason = IOException()
    assertSame(reason, (toConnectionStateKind(ConnectionFailure(reason)) as ConnectionStateKind.Faulted).reason)
  }
}
