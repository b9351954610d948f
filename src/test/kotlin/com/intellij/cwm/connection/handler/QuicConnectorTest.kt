package com.intellij.cwm.connection.handler

import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.quic.QuicConnectionInfo
import com.intellij.platform.split.connection.network.turn.TestTurnServer
import com.intellij.platform.split.connection.network.turn.TestTurnServer.Companion.PASSWORD
import com.intellij.platform.split.connection.network.turn.TestTurnServer.Companion.USERNAME
import com.intellij.platform.split.connection.transport.security.tls.TlsData
import com.jetbrains.codeWithMe.connection.Peer2PeerQuicEndpoint
import com.jetbrains.codeWithMe.connection.RelayData
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** Every QUIC path of the connector ends where the native quiche library is loaded: these machines have none. */
class QuicConnectorTest {
  private val lifetime = LifetimeDefinition()
  private val loopback = InetSocketAddress(InetAddress.getLoopbackAddress(), 0)
  private val tlsData = TlsData("localhost")
  private val host = DatagramSocket(loopback).also { lifetime.onTermination(it::close) }
  private val hostAddress = host.localSocketAddress as InetSocketAddress

  @AfterEach
  fun terminate() = lifetime.terminate()

  @Test
  fun `peer to peer QUIC stops at loading libquiche`() {
    val client = QuicConnectionInfo(DatagramSocketWrapper(lifetime, loopback))
    val stop = assertThrows<UnsatisfiedLinkError> {
      runBlocking { QuicConnector().connectViaQuic(lifetime, client, Peer2PeerQuicEndpoint(hostAddress), tlsData) }
    }
    assertTrue("'quiche'" in stop.message!!, stop.message)
  }

  @Test
  fun `QUIC over TURN allocates a relayed address and permits the host, then stops at loading libquiche`() {
    val server = TestTurnServer(lifetime)
    val endpoint = "$USERNAME:$PASSWORD@${server.address.hostString}:${server.address.port}"
    assertThrows<UnsatisfiedLinkError> {
      runBlocking { QuicConnector().connectViaTurn(lifetime, "${hostAddress.hostString}:${hostAddress.port}", endpoint, tlsData) }
    }
    assertEquals(listOf("Allocate 401", "Allocate", "CreatePermission"), server.answers)
  }

  @Test
  fun `QUIC over a relay stops at loading libquiche`() {
    assertThrows<UnsatisfiedLinkError> {
      runBlocking { QuicConnector().connectViaRelay(lifetime, RelayData(hostAddress), tlsData) }
    }
  }

  @Test
  fun `without the host's endpoint there is no connection`() = runBlocking {
    assertNull(QuicConnector().connectViaQuic(lifetime, QuicConnectionInfo(DatagramSocketWrapper(lifetime, loopback)), null, tlsData))
    assertNull(QuicConnector().connectViaTurn(lifetime, null, "$USERNAME:$PASSWORD@localhost:3478", tlsData))
    assertNull(QuicConnector().connectViaRelay(lifetime, null, tlsData))
  }

  @Test
  fun `the reasons that ended a guest's session are handed on wrapped`() = runBlocking {
    val received = mutableListOf<Any?>()
    val data = GuestTerminationReasonsData()
    TerminationReasonForwarder<Any?>(FlowCollector { received += it }).emit(data)
    assertSame(data, (received.single() as TerminationReasonWrapper).data)
  }
}
