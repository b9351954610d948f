package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.network.DatagramHandlers
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.io.IOException
import java.net.InetSocketAddress
import org.ice4j.StunException
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.DataAttribute
import org.ice4j.attribute.XorPeerAddressAttribute
import org.ice4j.message.ChannelData
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.TransactionID

private val logger = logger<TurnDatagramSocketWrapper>()

/**
 * The relayed address of [turnClient]'s allocation, shared as [IDatagramSocketWrapper] says: a datagram sent to a peer
 * goes to the TURN server as ChannelData when a channel to the peer is bound, else as a Send indication; the datagrams
 * that peers send to the relayed address come from the server as Data indications or ChannelData and go to the
 * handlers of the peer's address, else to the remaining handlers. The server relays only for peers that the client
 * has given a permission or bound a channel. The wrapper stops with [lifetime]; the client and its socket stay.
 */
class TurnDatagramSocketWrapper(
  private val lifetime: Lifetime,
  private val turnClient: TurnClient,
) : IDatagramSocketWrapper {
  private val handlers = DatagramHandlers { "the TURN relay of ${turnClient.serverAddress}" }

  /** The relayed address, at which peers reach this wrapper, while there is an allocation. */
  override val localAddress: InetSocketAddress?
    get() = if (lifetime.isNotAlive) null else turnClient.relayedAddress

  init {
    turnClient.socket.adviseOnSpecificAddressPackets(lifetime, turnClient.serverAddress, ::receiveFromServer)
  }

  override fun send(data: ByteArray, address: InetSocketAddress) {
    if (lifetime.isNotAlive) throw IOException("TURN relay of ${turnClient.serverAddress} is closed")
    if (turnClient.relayedAddress == null) throw IOException("No TURN allocation at ${turnClient.serverAddress}")
    val channel = turnClient.getActiveChannel(address)
    val bytes = try {
      if (channel != null) {
        ChannelData().apply {
          channelNumber = channel.channelNumber
          setData(data)
        }.encode()
      }
      else {
        val transactionId = TransactionID.createNewTransactionID().bytes
        val peer = address as? TransportAddress ?: TransportAddress(address, Transport.UDP)
        MessageFactory.createSendIndication(peer, data, transactionId).apply { setTransactionID(transactionId) }.encode(null)
      }
    }
    catch (e: Exception) {
      throw IOException("A datagram to $address could not be wrapped for the TURN server: ${e.message}", e)
    }
    turnClient.socket.send(bytes, turnClient.serverAddress)
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) =
    handlers.adviseOnSpecificAddressPackets(lifetime, address, handler)

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) =
    handlers.adviseOnRemainingPackets(lifetime, handler)

  /** Unwraps a Data indication or ChannelData from the server; the server's other messages are the client's. */
  private fun receiveFromServer(data: ByteArray) {
    if (data.size < ChannelData.HEADER_LENGTH.code) return
    val (peer, payload) = try {
      if (ChannelData.isChannelDataMessage(data)) {
        val channelData = ChannelData.decode(data, 0.toChar())
        val channel = turnClient.getChannelInfo(channelData.channelNumber)
        if (channel == null) {
          logger.debug { "ChannelData on unbound channel ${channelData.channelNumber.code} from ${turnClient.serverAddress}" }
          return
        }
        channel.peerAddress to channelData.data
      }
      else {
        if (data.size < Message.HEADER_LENGTH || (data[0].toInt() and 0xC0) != 0) return
        val message = Message.decode(data, 0, data.size)
        if (message.messageType != Message.DATA_INDICATION) return
        val peerAttribute = message.getAttribute(Attribute.XOR_PEER_ADDRESS) as? XorPeerAddressAttribute ?: return
        peerAttribute.getAddress(message.transactionID) to ((message.getAttribute(Attribute.DATA) as? DataAttribute)?.data ?: ByteArray(0))
      }
    }
    catch (e: StunException) {
      logger.warn("Undecodable relayed datagram from ${turnClient.serverAddress}", e)
      return
    }
    handlers.deliver(peer, payload)
  }
}
