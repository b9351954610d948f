/*
 * Checks how a datagram socket wrapper routes incoming datagrams. Handlers registered for a
 * sender's address get that sender's datagrams, and the remaining-packet handlers get everyone
 * else's. When the lifetime of a sender's handlers ends, its datagrams go to the remaining
 * handlers. The test also checks that send leaves from the wrapper's own address, and that the
 * address and sending both stop working once the wrapper's lifetime ends.
 */
package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class DatagramSocketWrapperTest {
  private val lifetime = LifetimeDefinition()
  /**
   * Port 0 lets the system pick a free loopback port for each socket.
   */
  private val loopback = InetSocketAddress(InetAddress.getLoopbackAddress(), 0)

  @AfterEach
  fun terminate() = lifetime.terminate()

  @Test
  fun `a datagram goes to the handlers of its sender, else to the remaining handlers, while their lifetimes last`() {
    val socket = DatagramSocketWrapper(lifetime, loopback)
    val peer = DatagramSocket(loopback).also { lifetime.onTermination(it::close) }
    val other = DatagramSocket(loopback).also { lifetime.onTermination(it::close) }
    val peerAddress = peer.localSocketAddress as InetSocketAddress
    val fromPeer = LinkedBlockingQueue<String>()
    val remaining = LinkedBlockingQueue<Pair<Any, String>>()
    val peerLifetime = lifetime.createNested()
    // This handler throws, yet the next handler for the same address still gets both of the peer's
    // datagrams.
    socket.adviseOnSpecificAddressPackets(peerLifetime, peerAddress) { throw Error("failing handler") }
    socket.adviseOnSpecificAddressPackets(peerLifetime, peerAddress) { fromPeer += String(it) }
    socket.adviseOnRemainingPackets(lifetime) { address, data -> remaining += address to String(data) }

    // The byte count is text.length, which equals the byte length only for single-byte text such
    // as these words.
    fun DatagramSocket.sendToWrapper(text: String) = send(DatagramPacket(text.toByteArray(), text.length, socket.localAddress))
    peer.sendToWrapper("one")
    other.sendToWrapper("two")
    peer.sendToWrapper("three")
    assertEquals(listOf("one", "three"), listOf(fromPeer.poll(5, TimeUnit.SECONDS), fromPeer.poll(5, TimeUnit.SECONDS)))
    assertEquals(other.localSocketAddress to "two", remaining.poll(5, TimeUnit.SECONDS))

    peerLifetime.terminate()
    peer.sendToWrapper("four")
    assertEquals(peerAddress to "four", remaining.poll(5, TimeUnit.SECONDS))

    val reply = DatagramPacket(ByteArray(16), 16)
    socket.send("five".toByteArray(), peerAddress)
    // A five-second timeout keeps receive from blocking for good.
    peer.soTimeout = 5000
    peer.receive(reply)
    assertEquals("five" to socket.localAddress, String(reply.data, 0, reply.length) to reply.socketAddress)

    lifetime.terminate()
    assertNull(socket.localAddress)
    assertThrows<IOException> { socket.send(byteArrayOf(1), peerAddress) }
  }
}
