package com.intellij.cwm.connection.lobby.session

import com.intellij.cwm.connection.host.SessionContext
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TestTurnServer
import com.intellij.platform.split.connection.network.turn.TestTurnServer.Companion.PASSWORD
import com.intellij.platform.split.connection.network.turn.TestTurnServer.Companion.USERNAME
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.transport.TransportFactory
import com.jetbrains.codeWithMe.model.ProtocolHandle
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class TurnSetupLambdaTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun end() = lifetime.terminate()

  @Test
  fun `the TURN leg permits the peer that the lobby names and makes the session's transport to it`() = runBlocking {
    val server = TestTurnServer(lifetime)
    val socket = DatagramSocketWrapper(lifetime)
    val turnClient = TurnClient(lifetime, socket, server.address, USERNAME, PASSWORD)
    turnClient.allocate()
    val transportTo = CompletableFuture<InetSocketAddress>()
    val lambda = TurnSetupLambda(
      AvailabilityState(), lifetime, TurnServerConfig(server.address, USERNAME, PASSWORD), { Unit }, { emptyList() },
      SessionContext("session"), Ref.ObjectRef<TurnClient?>().apply { element = turnClient }, ProtocolHandle(Protocol()),
      lazy { TransportFactory { _, _, peer -> transportTo.complete(peer) } },
      Ref.ObjectRef<DatagramSocketWrapper?>().apply { element = socket },
    )

    lambda(lifetime, null)
    assertEquals(listOf("Allocate 401", "Allocate"), server.answers)

    val peer = InetSocketAddress(InetAddress.getLoopbackAddress(), 40000)
    lambda(lifetime, peer)
    assertEquals(peer, transportTo.get(10, TimeUnit.SECONDS))
    assertEquals("CreatePermission", server.answers.last())
  }
}
