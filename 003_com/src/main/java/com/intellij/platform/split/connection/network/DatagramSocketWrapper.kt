package com.intellij.platform.split.connection.network

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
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
  private val addressHandlers = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()
  private val remainingHandlers = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  override val localAddress: InetSocketAddress?
    get() = socket.localSocketAddress as InetSocketAddress?

  init {
    val receiver = thread(name = "UDP socket ${socket.localSocketAddress}", isDaemon = true) { receive() }
    lifetime.onTermination {
      socket.close()
      ThreadUtil.gracefullyJoinThread(receiver)
    }
  }

  override fun send(data: ByteArray, address: InetSocketAddress) {
    socket.send(DatagramPacket(data, data.size, address))
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    if (lifetime.isNotAlive) return
    addressHandlers.compute(address) { _, handlers -> (handlers ?: CopyOnWriteArrayList()).apply { add(handler) } }
    lifetime.onTermination {
      addressHandlers.computeIfPresent(address) { _, handlers -> handlers.apply { remove(handler) }.ifEmpty { null } }
    }
  }

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    if (lifetime.isNotAlive) return
    remainingHandlers.add(handler)
    lifetime.onTermination { remainingHandlers.remove(handler) }
  }

  private fun receive() {
    val buffer = ByteArray(MAX_DATAGRAM_SIZE)
    while (!socket.isClosed) {
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        socket.receive(packet)
      }
      catch (e: IOException) {
        if (!socket.isClosed) logger.warn("UDP socket ${socket.localSocketAddress} stops receiving", e)
        return
      }
      val sender = packet.socketAddress as InetSocketAddress
      val data = buffer.copyOf(packet.length)
      val handlers = addressHandlers[sender]
      if (handlers != null) {
        handlers.forEach { handle(sender) { it(data) } }
      }
      else {
        remainingHandlers.forEach { handle(sender) { it(sender, data) } }
      }
    }
  }

  /** A handler that fails, even with an error such as a TurnError, is logged; the datagrams that follow still go to every handler. */
  private inline fun handle(sender: InetSocketAddress, action: () -> Unit) {
    try {
      action()
    }
    catch (e: Throwable) {
      logger.warn("A handler of the datagram from $sender at ${socket.localSocketAddress} failed", e)
    }
  }

  private companion object {
    const val MAX_DATAGRAM_SIZE = 65536
  }
}
