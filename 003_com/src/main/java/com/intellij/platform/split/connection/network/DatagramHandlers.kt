package com.intellij.platform.split.connection.network

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

private val logger = logger<DatagramHandlers>()

/**
 * The handlers of an [IDatagramSocketWrapper]'s datagrams, as it says: a datagram goes to the handlers of its sender,
 * else to the remaining handlers, each for as long as its lifetime lives. [owner] names the socket in the log.
 */
internal class DatagramHandlers(private val owner: () -> String) {
  private val addressHandlers = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()
  private val remainingHandlers = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    if (lifetime.isNotAlive) return
    addressHandlers.compute(address) { _, handlers -> (handlers ?: CopyOnWriteArrayList()).apply { add(handler) } }
    lifetime.onTermination {
      addressHandlers.computeIfPresent(address) { _, handlers -> handlers.apply { remove(handler) }.ifEmpty { null } }
    }
  }

  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    if (lifetime.isNotAlive) return
    remainingHandlers.add(handler)
    lifetime.onTermination { remainingHandlers.remove(handler) }
  }

  /** Hands [data] from [sender] on. A handler that fails, even with an error such as a TurnError, is logged; the others still get it. */
  fun deliver(sender: InetSocketAddress, data: ByteArray) {
    val handlers = addressHandlers[sender]
    if (handlers != null) {
      handlers.forEach { handle(sender) { it(data) } }
    }
    else {
      remainingHandlers.forEach { handle(sender) { it(sender, data) } }
    }
  }

  private inline fun handle(sender: InetSocketAddress, action: () -> Unit) {
    try {
      action()
    }
    catch (e: Throwable) {
      logger.warn("A handler of the datagram from $sender at ${owner()} failed", e)
    }
  }
}
