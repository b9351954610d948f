/*
 * Binds one UDP socket and runs a daemon thread that blocks on receive and hands each datagram and
 * its sender to DatagramHandlers for routing. Sends go straight out on the caller's thread. Ending
 * the lifetime closes the socket, which unblocks receive so the thread can be joined.
 */
package com.intellij.platform.split.connection.network

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import kotlin.concurrent.thread

private val logger = logger<DatagramSocketWrapper>()

/**
 * A plain UDP socket bound to [bindAddress] (a free port when the port is 0), shared as [IDatagramSocketWrapper] says.
 * One thread receives the datagrams and hands them to the handlers; the socket is closed and the thread ends with
 * [lifetime].
 */
class DatagramSocketWrapper(
  lifetime: Lifetime,
  bindAddress: InetSocketAddress = InetSocketAddress(0),
) : IDatagramSocketWrapper {
  private val socket = DatagramSocket(bindAddress)
  private val handlers = DatagramHandlers { "UDP socket ${socket.localSocketAddress}" }

  override val localAddress: InetSocketAddress?
    get() = socket.localSocketAddress as InetSocketAddress?

  init {
    // Started in the constructor: datagrams arriving before any handler is advised are dropped.
    val receiver = thread(name = "UDP socket ${socket.localSocketAddress}", isDaemon = true) { receive() }
    lifetime.onTermination {
      socket.close()
      // Close comes first: it makes the blocked receive throw, ending the loop, before the join
      // waits.
      ThreadUtil.gracefullyJoinThread(receiver)
    }
  }

  override fun send(data: ByteArray, address: InetSocketAddress) {
    socket.send(DatagramPacket(data, data.size, address))
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) =
    handlers.adviseOnSpecificAddressPackets(lifetime, address, handler)

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) =
    handlers.adviseOnRemainingPackets(lifetime, handler)

  private fun receive() {
    // One buffer is reused; each delivery gets its own copy trimmed to packet.length, so handlers
    // may keep it.
    val buffer = ByteArray(MAX_DATAGRAM_SIZE)
    while (!socket.isClosed) {
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        socket.receive(packet)
      }
      catch (e: IOException) {
        // A closed socket is the normal end, so only other failures are logged.
        if (!socket.isClosed) logger.warn("UDP socket ${socket.localSocketAddress} stops receiving", e)
        return
      }
      handlers.deliver(packet.socketAddress as InetSocketAddress, buffer.copyOf(packet.length))
    }
  }

  private companion object {
    const val MAX_DATAGRAM_SIZE = 65536
  }
}
