package com.intellij.platform.split.connection.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.waitFor
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.time.Duration
import kotlin.concurrent.thread

class ClientWireRegistryTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun terminate() = lifetime.terminate()

  private fun entry(id: String, size: Long = 0L): WireEntry =
    WireEntry(WireConnection(WireSettings(ClientId(id), "wire $id", "lifetime $id") { size }, WireSession(lifetime.createNested())))

  private fun WireEntry.sessionEnded(): Boolean = connection().session().lifetime.isTerminated

  @Test
  fun `entries are registered, found, filtered and closed per client`() {
    val registry = ClientWireRegistry(lifetime, autoConnect = false)
    val a = entry("a")
    val b = entry("b")
    registry.register(ClientId("a"), a)
    assertSame(b, registry.getOrCreate(ClientId("b")) { b })
    assertSame(a, registry.getOrCreate(ClientId("a")) { error("not created twice") })

    assertTrue(ClientId("a") in registry)
    assertSame(a, registry.findEntry(ClientId("a")))
    assertEquals(listOf(b), registry.findAll { id, _ -> id.value == "b" })
    assertEquals(2, registry.count)

    registry.close(ClientId("a"))
    assertNull(registry.findEntry(ClientId("a")))
    waitFor { a.sessionEnded() }
    assertFalse(b.sessionEnded())

    // an entry whose session ends leaves the registry by itself
    b.connection().session().lifetime.terminate()
    assertEquals(0, registry.count)
  }

  @Test
  fun `two threads that get the same client's entry at once get the one entry`() {
    val registry = ClientWireRegistry(lifetime, autoConnect = false)
    var other: WireEntry? = null
    lateinit var otherThread: Thread
    val first = registry.getOrCreate(ClientId("a")) {
      otherThread = thread { other = registry.getOrCreate(ClientId("a")) { entry("a") } }.apply { join(200) }
      entry("a")
    }
    otherThread.join()
    assertSame(first, other)
  }

  @Test
  fun `a client is registered once, only while its session lives, and is required to be there`() {
    val registry = ClientWireRegistry(lifetime, autoConnect = false)
    registry.register(ClientId("a"), entry("a"))
    assertThrows<IllegalStateException> { registry.register(ClientId("a"), entry("a")) }

    val ended = entry("b").also { it.connection().session().lifetime.terminate() }
    registry.register(ClientId("b"), ended)
    assertFalse(ClientId("b") in registry)

    assertThrows<IllegalStateException> { registry.close(ClientId("b")) }
    registry.disposeIfPresent(ClientId("b"))
    assertThrows<IllegalStateException> { ClientWireRegistry(lifetime, persistent = true) }
  }

  @Test
  fun `the eviction loop disposes of touched wires that hold more than the limit`() {
    val registry = ClientWireRegistry(lifetime, heartbeat = Duration.ofMillis(10), maxSizeInBytes = 100)
    val big = entry("big", size = 200).also { it.timestamp = 1L }
    val small = entry("small", size = 50).also { it.timestamp = 1L }
    val untouched = entry("untouched", size = 200)
    listOf(big, small, untouched).forEach { registry.register(it.connection().settings().clientId(), it) }

    waitFor { big.sessionEnded() }
    assertEquals(listOf(small, untouched).toSet(), registry.snapshot().toSet())

    registry.clearEntry(small)
    assertNull(small.timestamp)
  }

  @Test
  fun `a run of the eviction loop that fails still waits the delay before the next`() {
    val registry = ClientWireRegistry(lifetime, autoConnect = false)
    var runs = 0
    val faulty = WireEntry(WireConnection(WireSettings(ClientId("f"), "wire f", "lifetime f") { runs++; error("faulty") }, WireSession(lifetime.createNested())))
    registry.register(ClientId("f"), faulty.also { it.timestamp = 1L })
    runBlocking(Dispatchers.Default) { withTimeoutOrNull(1000) { registry.connectWithRetries(lifetime, Duration.ofMinutes(1)) } }
    assertEquals(1, runs)
  }

  @Test
  fun `touching a wire and its expiry stop at the member lookups by key`() {
    val registry = ClientWireRegistry(lifetime, autoConnect = false, timeout = Duration.ofMinutes(1))
    val a = entry("a").also { registry.register(ClientId("a"), it) }
    assertTrue("4824323607646799170" in assertThrows<NoSuchMethodException> { registry.touch(ClientId("a")) }.message!!)

    assertFalse(registry.isExpiredForTest(ClientId("a")))
    a.timestamp = 1L
    assertTrue("-4719976847407351346" in assertThrows<NoSuchMethodException> { registry.isExpiredForTest(ClientId("a")) }.message!!)
  }
}
