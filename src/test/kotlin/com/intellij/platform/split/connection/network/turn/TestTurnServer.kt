package com.intellij.platform.split.connection.network.turn

import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.MessageIntegrityAttribute
import org.ice4j.attribute.NonceAttribute
import org.ice4j.attribute.UsernameAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.StunStack

/**
 * A TURN server on the loopback address for tests, for as long as [lifetime] lives: it asks for long-term credentials
 * (401 with REALM and NONCE), checks their MESSAGE-INTEGRITY, answers an old nonce with 438 Stale Nonce, and grants
 * Allocate (or refuses it with 486 when [refuseAllocations]), Refresh, CreatePermission and ChannelBind. [answers]
 * lists what it answered: the method's name and the error code, if any.
 */
internal class TestTurnServer(lifetime: Lifetime, private val refuseAllocations: Boolean = false) {
  private val socket = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
  private val stunStack = StunStack()
  private val key = MessageDigest.getInstance("MD5").digest("$USERNAME:$REALM:$PASSWORD".toByteArray())

  @Volatile
  private var nonce = "nonce-1"

  val address: InetSocketAddress = socket.localSocketAddress as InetSocketAddress
  val relayedAddress = TransportAddress(InetAddress.getLoopbackAddress(), 49152, Transport.UDP)
  val answers: MutableList<String> = CopyOnWriteArrayList()

  @Volatile
  var clientAddress: InetSocketAddress? = null
    private set

  init {
    thread(name = "test TURN server", isDaemon = true) { serve() }
    lifetime.onTermination { socket.close() }
  }

  /** Gives a new nonce, so that the one that the client holds turns stale. */
  fun rotateNonce() {
    nonce += "+"
  }

  private fun serve() {
    val buffer = ByteArray(2048)
    while (true) {
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        socket.receive(packet)
      }
      catch (_: IOException) {
        return
      }
      val raw = buffer.copyOf(packet.length)
      val request = Message.decode(raw, 0, raw.size) as Request
      clientAddress = packet.socketAddress as InetSocketAddress
      val response = answer(request, raw)
      response.transactionID = request.transactionID
      val bytes = response.encode(stunStack)
      socket.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
    }
  }

  private fun answer(request: Request, raw: ByteArray): Message {
    val errorCode = when {
      !request.containsAttribute(Attribute.MESSAGE_INTEGRITY) || !credentialsHold(request, raw) -> 401
      String((request.getAttribute(Attribute.NONCE) as NonceAttribute).nonce) != nonce -> 438
      request.messageType == Message.ALLOCATE_REQUEST && refuseAllocations -> 486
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
        if (errorCode != 486) {
          putAttribute(AttributeFactory.createRealmAttribute(REALM.toByteArray()))
          putAttribute(AttributeFactory.createNonceAttribute(nonce.toByteArray()))
        }
      }
    }
    return when (request.messageType) {
      Message.ALLOCATE_REQUEST ->
        MessageFactory.createAllocationResponse(request, TransportAddress(clientAddress!!, Transport.UDP), relayedAddress, 600)
      Message.REFRESH_REQUEST -> MessageFactory.createRefreshResponse((request.getAttribute(Attribute.LIFETIME) as LifetimeAttribute).lifetime)
      Message.CREATEPERMISSION_REQUEST -> MessageFactory.createCreatePermissionResponse()
      else -> MessageFactory.createChannelBindResponse()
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
    private val METHODS = mapOf(Message.ALLOCATE_REQUEST to "Allocate", Message.REFRESH_REQUEST to "Refresh",
                                Message.CREATEPERMISSION_REQUEST to "CreatePermission", Message.CHANNELBIND_REQUEST to "ChannelBind")
  }
}
