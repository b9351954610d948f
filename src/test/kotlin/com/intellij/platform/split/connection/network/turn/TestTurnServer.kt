package com.intellij.platform.split.connection.network.turn

import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.ChannelNumberAttribute
import org.ice4j.attribute.DataAttribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.MessageIntegrityAttribute
import org.ice4j.attribute.NonceAttribute
import org.ice4j.attribute.UsernameAttribute
import org.ice4j.attribute.XorPeerAddressAttribute
import org.ice4j.message.ChannelData
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID

/**
 * A TURN server on the loopback address for tests, for as long as [lifetime] lives: it asks for long-term credentials
 * (401 with REALM and NONCE), checks their MESSAGE-INTEGRITY, answers an old nonce with 438 Stale Nonce, and grants
 * Allocate (or refuses it with 486 when [refuseAllocations]), Refresh, CreatePermission and ChannelBind. It answers a
 * Binding request, which needs no credentials, as [binding] says, after a datagram that isn't STUN when
 * [noiseBeforeBinding]. [answers] lists what it answered: the method's name and the error code, if any.
 *
 * It relays through a socket at [relayedAddress]: a Send indication or ChannelData from the client goes to the peer, and
 * a datagram from a peer goes to the client as ChannelData when a channel is bound to the peer, else as a Data
 * indication, each only for a peer whose IP address has a permission (from CreatePermission or ChannelBind).
 * [relayed] lists the forms that it relayed: "Send", "Data", "ChannelData".
 */
internal class TestTurnServer(
  lifetime: Lifetime,
  private val refuseAllocations: Boolean = false,
  private val binding: BindingAnswer = BindingAnswer.XOR_MAPPED_ADDRESS,
  private val noiseBeforeBinding: Boolean = false,
) {
  /** How a Binding request is answered. */
  enum class BindingAnswer {
    /** The sender's address in XOR-MAPPED-ADDRESS (RFC 5389). */
    XOR_MAPPED_ADDRESS,

    /** The sender's address in MAPPED-ADDRESS (RFC 3489). */
    MAPPED_ADDRESS,

    /** 420 Unknown Attribute for the CHANGE-REQUEST, from a server that doesn't know it. */
    UNKNOWN_ATTRIBUTE,
  }

  private val socket = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
  private val stunStack = StunStack()
  private val key = MessageDigest.getInstance("MD5").digest("$USERNAME:$REALM:$PASSWORD".toByteArray())

  @Volatile
  private var nonce = "nonce-1"

  val address: InetSocketAddress = socket.localSocketAddress as InetSocketAddress
  private val relaySocket = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
  private val permissions = ConcurrentHashMap.newKeySet<InetAddress>()
  private val channels = ConcurrentHashMap<Char, InetSocketAddress>()
  val relayedAddress = TransportAddress(relaySocket.localSocketAddress as InetSocketAddress, Transport.UDP)
  val answers: MutableList<String> = CopyOnWriteArrayList()
  val relayed: MutableList<String> = CopyOnWriteArrayList()

  @Volatile
  var clientAddress: InetSocketAddress? = null
    private set

  init {
    thread(name = "test TURN server", isDaemon = true) { serve() }
    thread(name = "test TURN relay", isDaemon = true) { relayFromPeers() }
    lifetime.onTermination {
      socket.close()
      relaySocket.close()
    }
  }

  /** Gives a new nonce, so that the one that the client holds turns stale. */
  fun rotateNonce() {
    nonce += "+"
  }

  /** Hands each datagram that [socket] receives, with its bytes, to [handle], until the socket is closed. */
  private inline fun receiveEach(socket: DatagramSocket, handle: (packet: DatagramPacket, data: ByteArray) -> Unit) {
    val buffer = ByteArray(2048)
    while (true) {
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        socket.receive(packet)
      }
      catch (_: IOException) {
        return
      }
      handle(packet, buffer.copyOf(packet.length))
    }
  }

  private fun serve() = receiveEach(socket) { packet, raw ->
    if (ChannelData.isChannelDataMessage(raw)) {
      val channelData = ChannelData.decode(raw, 0.toChar())
      channels[channelData.channelNumber]?.let { relayToPeer("ChannelData", it, channelData.data) }
      return@receiveEach
    }
    val message = Message.decode(raw, 0, raw.size)
    if (message.messageType == Message.SEND_INDICATION) {
      val data = (message.getAttribute(Attribute.DATA) as? DataAttribute)?.data ?: ByteArray(0)
      relayToPeer("Send", peerAddress(message), data)
      return@receiveEach
    }
    val request = message as Request
    clientAddress = packet.socketAddress as InetSocketAddress
    if (noiseBeforeBinding && request.messageType == Message.BINDING_REQUEST) {
      socket.send(DatagramPacket(NOISE, NOISE.size, packet.socketAddress))
    }
    val response = answer(request, raw)
    response.transactionID = request.transactionID
    val bytes = response.encode(stunStack)
    socket.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
  }

  private fun answer(request: Request, raw: ByteArray): Message {
    if (request.messageType == Message.BINDING_REQUEST) return answerBinding(request)
    val errorCode = when {
      !request.containsAttribute(Attribute.MESSAGE_INTEGRITY) || !credentialsHold(request, raw) -> ErrorCodeAttribute.UNAUTHORIZED.code
      String((request.getAttribute(Attribute.NONCE) as NonceAttribute).nonce) != nonce -> ErrorCodeAttribute.STALE_NONCE.code
      request.messageType == Message.ALLOCATE_REQUEST && refuseAllocations -> ErrorCodeAttribute.ALLOCATION_QUOTA_REACHED.code
      else -> null
    }
    answers += METHODS.getValue(request.messageType) + (errorCode?.let { " $it" } ?: "")
    if (errorCode != null) {
      val code = errorCode.toChar()
      return when (request.messageType) {
        Message.ALLOCATE_REQUEST -> MessageFactory.createAllocationErrorResponse(code)
        Message.REFRESH_REQUEST -> MessageFactory.createRefreshErrorResponse(code)
        Message.CREATEPERMISSION_REQUEST -> MessageFactory.createCreatePermissionErrorResponse(code)
        else -> MessageFactory.createChannelBindErrorResponse(code)
      }.apply {
        if (errorCode != ErrorCodeAttribute.ALLOCATION_QUOTA_REACHED.code) {
          putAttribute(AttributeFactory.createRealmAttribute(REALM.toByteArray()))
          putAttribute(AttributeFactory.createNonceAttribute(nonce.toByteArray()))
        }
      }
    }
    return when (request.messageType) {
      Message.ALLOCATE_REQUEST ->
        MessageFactory.createAllocationResponse(request, TransportAddress(clientAddress!!, Transport.UDP), relayedAddress, 600)
      Message.REFRESH_REQUEST -> MessageFactory.createRefreshResponse((request.getAttribute(Attribute.LIFETIME) as LifetimeAttribute).lifetime)
      Message.CREATEPERMISSION_REQUEST -> MessageFactory.createCreatePermissionResponse().also { permissions += peerAddress(request).address }
      else -> MessageFactory.createChannelBindResponse().also {
        val peer = peerAddress(request)
        permissions += peer.address
        channels[(request.getAttribute(Attribute.CHANNEL_NUMBER) as ChannelNumberAttribute).channelNumber] = peer
      }
    }
  }

  private fun peerAddress(message: Message): TransportAddress =
    (message.getAttribute(Attribute.XOR_PEER_ADDRESS) as XorPeerAddressAttribute).getAddress(message.transactionID)

  private fun relayToPeer(form: String, peer: InetSocketAddress, data: ByteArray) {
    if (peer.address !in permissions) return
    relayed += form
    relaySocket.send(DatagramPacket(data, data.size, peer))
  }

  private fun relayFromPeers() = receiveEach(relaySocket) { packet, data ->
    val peer = packet.socketAddress as InetSocketAddress
    val client = clientAddress
    if (peer.address !in permissions || client == null) return@receiveEach
    val channel = channels.entries.firstOrNull { it.value == peer }?.key
    val bytes = if (channel != null) {
      relayed += "ChannelData"
      ChannelData().apply { channelNumber = channel; setData(data) }.encode()
    }
    else {
      relayed += "Data"
      val transactionId = TransactionID.createNewTransactionID().bytes
      MessageFactory.createDataIndication(TransportAddress(peer, Transport.UDP), data, transactionId)
        .apply { setTransactionID(transactionId) }.encode(stunStack)
    }
    socket.send(DatagramPacket(bytes, bytes.size, client))
  }

  private fun answerBinding(request: Request): Message {
    val sender = TransportAddress(clientAddress!!, Transport.UDP)
    answers += "Binding" + if (binding == BindingAnswer.UNKNOWN_ATTRIBUTE) " 420" else ""
    return when (binding) {
      BindingAnswer.XOR_MAPPED_ADDRESS -> MessageFactory.createBindingResponse(request, sender)
      BindingAnswer.MAPPED_ADDRESS -> MessageFactory.create3489BindingResponse(sender, null, null)
      BindingAnswer.UNKNOWN_ATTRIBUTE -> MessageFactory.createBindingErrorResponseUnknownAttributes(charArrayOf(Attribute.CHANGE_REQUEST))
    }
  }

  /** The USERNAME is known and the MESSAGE-INTEGRITY, the last attribute, is the HMAC of all before it under the long-term key. */
  private fun credentialsHold(request: Message, raw: ByteArray): Boolean {
    val username = String((request.getAttribute(Attribute.USERNAME) as UsernameAttribute).username)
    val hmac = MessageIntegrityAttribute.calculateHmacSha1(raw, 0, raw.size - 24, key)
    return username == USERNAME && request.attributes.last() is MessageIntegrityAttribute &&
           hmac.contentEquals(raw.copyOfRange(raw.size - 20, raw.size))
  }

  companion object {
    const val USERNAME = "guest"
    const val PASSWORD = "secret"
    const val REALM = "turn.test"
    private val NOISE = "not STUN".toByteArray()
    private val METHODS = mapOf(Message.ALLOCATE_REQUEST to "Allocate", Message.REFRESH_REQUEST to "Refresh",
                                Message.CREATEPERMISSION_REQUEST to "CreatePermission", Message.CHANNELBIND_REQUEST to "ChannelBind")
  }
}
