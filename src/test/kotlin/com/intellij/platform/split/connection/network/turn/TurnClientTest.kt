/*
 * Drives TurnClient against TestTurnServer over loopback UDP and checks both the client's view of
 * its allocation and the exact list of answers that the server recorded. Every socket and client
 * is tied to one LifetimeDefinition that the @AfterEach hook terminates, so each test starts
 * without sockets left open by the last one. The first test runs allocate, permission, channel
 * binding and refresh in that order, since a permission or channel needs a live allocation. The
 * other tests cover a refusal, a wrong password, a server that never answers and a terminated
 * client.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TestTurnServer.Companion.PASSWORD
import com.intellij.platform.split.connection.network.turn.TestTurnServer.Companion.USERNAME
import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequest
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.ErrorCodeAttribute
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TurnClientTest {
  private val lifetime = LifetimeDefinition()
  /**
   * Port 0 lets the system pick a free port, so each DatagramSocketWrapper built from this address
   * binds its own socket.
   */
  private val loopback = InetSocketAddress(InetAddress.getLoopbackAddress(), 0)

  @AfterEach
  fun terminate() = lifetime.terminate()

  @Test
  fun `a client allocates with its credentials, lets a peer in, binds it a channel and refreshes after a stale nonce`() = runBlocking {
    val server = TestTurnServer(lifetime)
    val client = TurnClient(lifetime, DatagramSocketWrapper(lifetime, loopback), server.address, USERNAME, PASSWORD)
    val peer = TransportAddress(InetAddress.getLoopbackAddress(), 40000, Transport.UDP)

    assertTrue(client.allocate().isSucceeded)
    assertEquals(server.relayedAddress, client.relayedAddress)
    assertEquals(server.clientAddress, client.mappedAddress)
    assertTrue(client.isAllocationActive)

    assertTrue(client.createPermission(peer).isSucceeded)
    assertTrue(client.hasPermission(peer.address))

    assertTrue(client.channelBind('\u4000', peer).isSucceeded)
    val channel = client.getOrPutChannelInfo('\u4000', peer)
    assertEquals(ChannelState.ACTIVE, channel.state.value)
    assertTrue(channel.isActive)

    server.rotateNonce()
    assertTrue(client.refreshAllocation().isSucceeded)
    // The first Allocate is answered 401, the challenge that the client answers by resending with
    // its credentials. After rotateNonce the first Refresh gets 438 for the stale nonce, and the
    // client retries it once with the new nonce.
    assertEquals(listOf("Allocate 401", "Allocate", "CreatePermission", "ChannelBind", "Refresh 438", "Refresh"), server.answers)
  }

  @Test
  fun `a refused allocation and wrong credentials come back as failed responses, credentials are sent once`() = runBlocking {
    val server = TestTurnServer(lifetime, refuseAllocations = true)
    val refused = TurnClient(lifetime, DatagramSocketWrapper(lifetime, loopback), server.address, USERNAME, PASSWORD).allocate()
    // A refusal that comes after the credentials were sent ends the exchange: the response is
    // neither a success nor marked for retry.
    assertFalse(refused.isSucceeded || refused.retryRequest)
    assertEquals(ErrorCodeAttribute.ALLOCATION_QUOTA_REACHED, TurnRequest.errorCode(refused.message))

    val wrongClient = TurnClient(lifetime, DatagramSocketWrapper(lifetime, loopback), server.address, USERNAME, "wrong")
    val denied = wrongClient.allocate()
    assertFalse(denied.isSucceeded || denied.retryRequest)
    assertEquals(ErrorCodeAttribute.UNAUTHORIZED, TurnRequest.errorCode(denied.message))
    assertNull(wrongClient.relayedAddress)
    // Each client is challenged once with 401. After that the refused client gets 486, and the
    // client with the wrong password gets a second 401 and does not try again.
    assertEquals(listOf("Allocate 401", "Allocate 486", "Allocate 401", "Allocate 401"), server.answers)
  }

  @Test
  fun `a server that doesn't answer, or a closed client, is a TurnError`() = runBlocking {
    // The silent socket is bound but never read, so requests to it go unanswered until the 300 ms
    // timeout passes.
    DatagramSocket(loopback).use { silent ->
      val client = TurnClient(lifetime, DatagramSocketWrapper(lifetime, loopback), silent.localSocketAddress as InetSocketAddress,
                              USERNAME, PASSWORD, 300.milliseconds)
      assertThrows<TurnError> { client.allocate() }
      // Terminating the shared lifetime closes the client, and a request after that fails with
      // TurnError as well.
      lifetime.terminate()
      assertThrows<TurnError> { client.allocate() }
    }
    // The use block returns the value of the last assertThrows, so the explicit Unit makes
    // runBlocking, and with it the test method, return Unit as JUnit requires.
    Unit
  }
}
