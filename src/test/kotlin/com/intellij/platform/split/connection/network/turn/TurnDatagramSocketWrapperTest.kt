/*
 * Runs a TurnDatagramSocketWrapper over a TurnClient and a TestTurnServer on loopback, with a
 * plain DatagramSocket acting as the peer on the far side of the relay. Data that goes out through
 * the wrapper leaves from the server's relayed address, and the peer's replies to that address
 * come back to handlers registered on the wrapper. The server's relayed list records which TURN
 * message carried each datagram. The server, client, wrapper and peer are fields, so JUnit's
 * default per-method test instance gives each test fresh ones, and terminating the lifetime tears
 * them all down.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TestTurnServer.Companion.PASSWORD
import com.intellij.platform.split.connection.network.turn.TestTurnServer.Companion.USERNAME
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TurnDatagramSocketWrapperTest {
  private val lifetime = LifetimeDefinition()
  private val loopback = InetSocketAddress(InetAddress.getLoopbackAddress(), 0)
  private val server = TestTurnServer(lifetime)
  private val client = TurnClient(lifetime, DatagramSocketWrapper(lifetime, loopback), server.address, USERNAME, PASSWORD)
  private val relay = TurnDatagramSocketWrapper(lifetime, client)
  /**
   * The peer socket is closed when the shared lifetime ends, together with the relay, client and
   * server.
   */
  private val peer = DatagramSocket(loopback).also { lifetime.onTermination(it::close) }
  private val peerAddress = TransportAddress(peer.localSocketAddress as InetSocketAddress, Transport.UDP)

  @AfterEach
  fun terminate() = lifetime.terminate()

  private fun peerSends(text: String) = peer.send(DatagramPacket(text.toByteArray(), text.length, server.relayedAddress))

  /**
   * Waits at most timeoutMillis for one datagram of up to 64 bytes. It returns the datagram's text
   * together with the sender's address, so a test can check that the datagram came from the relay.
   * On timeout, receive throws SocketTimeoutException.
   */
  private fun peerReceives(timeoutMillis: Int): Pair<String, Any> {
    val packet = DatagramPacket(ByteArray(64), 64)
    peer.soTimeout = timeoutMillis
    peer.receive(packet)
    return String(packet.data, 0, packet.length) to packet.socketAddress
  }

  @Test
  fun `a peer and the client exchange datagrams through the relay, as indications and then on a bound channel`() = runBlocking {
    val fromPeer = LinkedBlockingQueue<String>()
    relay.adviseOnSpecificAddressPackets(lifetime, peerAddress) { fromPeer += String(it) }
    assertTrue(client.allocate().isSucceeded)
    assertEquals(server.relayedAddress, relay.localAddress)
    assertTrue(client.createPermission(peerAddress).isSucceeded)

    relay.send("one?".toByteArray(), peerAddress)
    assertEquals("one?" to server.relayedAddress, peerReceives(5000))
    peerSends("one!")
    assertEquals("one!", fromPeer.poll(5, TimeUnit.SECONDS))

    assertTrue(client.channelBind('\u4000', peerAddress).isSucceeded)
    relay.send("two?".toByteArray(), peerAddress)
    assertEquals("two?" to server.relayedAddress, peerReceives(5000))
    peerSends("two!")
    assertEquals("two!", fromPeer.poll(5, TimeUnit.SECONDS))
    // Before the channel binding, both directions use indications (Send going out, Data coming
    // in). After the binding, both directions use ChannelData.
    assertEquals(listOf("Send", "Data", "ChannelData", "ChannelData"), server.relayed)
  }

  @Test
  fun `a peer without permission is not relayed either way`() = runBlocking {
    val received = LinkedBlockingQueue<Pair<InetSocketAddress, String>>()
    relay.adviseOnRemainingPackets(lifetime) { address, data -> received += address to String(data) }
    assertTrue(client.allocate().isSucceeded)

    peerSends("unasked")
    relay.send("unasked".toByteArray(), peerAddress)
    // Without a permission, the server relays neither the peer's datagram nor the client's, so
    // both sides time out.
    assertThrows<SocketTimeoutException> { peerReceives(300) }
    assertNull(received.poll(300, TimeUnit.MILLISECONDS))

    assertTrue(client.createPermission(peerAddress).isSucceeded)
    peerSends("allowed")
    // Once the permission exists, the peer's datagram reaches the handler registered with
    // adviseOnRemainingPackets, tagged with the peer's address.
    assertEquals(peerAddress to "allowed", received.poll(5, TimeUnit.SECONDS))
  }
}
