package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/**
 * A UDP socket that several users share, each talking to its own peers through it: the STUN pings that keep the NAT
 * binding alive, a TURN client, a QUIC connection. A received datagram goes to the handlers advised on its sender's
 * address; a datagram from any other sender goes to the handlers advised on the remaining packets. A handler listens
 * for as long as the lifetime that it was advised with.
 */
interface IDatagramSocketWrapper {
  /** The address that the socket is bound to, or null once it is closed. */
  val localAddress: InetSocketAddress?

  /**
   * Sends [data] as one datagram to [address].
   *
   * @throws java.io.IOException when it can't be sent, for example once the socket is closed.
   */
  fun send(data: ByteArray, address: InetSocketAddress)

  /** Hands [handler] each datagram that comes from [address]. */
  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)

  /** Hands [handler] each datagram, with its sender, that comes from an address that no handler is advised on. */
  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)
}
