package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.intellij.platform.split.connection.network.turn.data.TurnChannelInfo
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequest
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.intellij.platform.split.connection.network.turn.message.request.TurnResponse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.HexFormat
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull
import org.ice4j.StunException
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.NonceAttribute
import org.ice4j.attribute.RealmAttribute
import org.ice4j.attribute.RequestedTransportAttribute
import org.ice4j.attribute.XorRelayedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.security.LongTermCredential
import org.ice4j.security.LongTermCredentialSession
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID

private val logger = logger<TurnClient>()

/**
 * A client of a TURN server (RFC 5766) over UDP: it allocates a relayed address, keeps the allocation alive, lets peers
 * send to it and binds channels to them. Requests after the first Allocate carry the long-term credentials
 * ([username], [password]) with the realm and nonce that the server's 401 Unauthorized named; a 438 Stale Nonce is
 * answered by sending the request again with the new nonce.
 *
 * The client talks to the server through [socket], which others may share: it takes the answers among the datagrams
 * that come from [serverAddress]. Its requests end with [lifetime]; the socket stays with its owner.
 */
class TurnClient(
  private val lifetime: Lifetime,
  val socket: IDatagramSocketWrapper,
  val serverAddress: InetSocketAddress,
  private val username: String,
  private val password: String,
  private val requestTimeout: Duration = 5.seconds,
) {
  private val stunStack = StunStack()
  private val pendingResponses = ConcurrentHashMap<String, CompletableFuture<Message>>()
  private val channels = ConcurrentHashMap<Char, TurnChannelInfo>()
  private val permissionDeadlines = ConcurrentHashMap<InetAddress, Long>()

  @Volatile
  private var credentials: LongTermCredentialSession? = null

  /** The address that the server relays for this client, once an allocation is made. */
  @Volatile
  var relayedAddress: TransportAddress? = null
    private set

  /** This client's address as the server sees it, once an allocation is made. */
  @Volatile
  var mappedAddress: TransportAddress? = null
    private set

  @Volatile
  private var allocationExpiresAtNanos: Long = System.nanoTime()

  /** Whether the allocation is made and its lifetime hasn't run out. */
  val isAllocationActive: Boolean
    get() = relayedAddress != null && System.nanoTime() - allocationExpiresAtNanos < 0

  init {
    socket.adviseOnSpecificAddressPackets(lifetime, serverAddress, ::receiveResponse)
    lifetime.onTermination {
      stunStack.shutDown()
      pendingResponses.values.forEach { it.completeExceptionally(TurnError("TURN client of $serverAddress is closed")) }
    }
  }

  /** Allocates a relayed address; when the server wants credentials, asks again with them. */
  suspend fun allocate(): TurnResponse {
    val response = sendRequest(TurnRequestCreator.create("Allocate", TurnClientAllocateTurnRequestClosure1x1(this)) {
      MessageFactory.createAllocateRequest(RequestedTransportAttribute.UDP, false)
    })
    return if (response.retryRequest) allocateWithAuth() else response
  }

  /** Allocates a relayed address with the long-term credentials. */
  suspend fun allocateWithAuth(): TurnResponse {
    return sendRequest(TurnRequestCreator.create("Allocate", TurnClientAllocateWithAuthTurnRequestClosure1x1(this)) {
      withCredentials(MessageFactory.createAllocateRequest(RequestedTransportAttribute.UDP, false))
    })
  }

  /** Asks the server to keep the allocation for [lifetime] from now; a zero lifetime deletes it. */
  suspend fun refreshAllocation(lifetime: Duration = DEFAULT_ALLOCATION_LIFETIME): TurnResponse {
    val response = sendRequest(TurnRequestCreator.create("Refresh", TurnClientRefreshAllocationRequestClosure1x1(this)) {
      withCredentials(MessageFactory.createRefreshRequest(lifetime.inWholeSeconds.toInt()))
    })
    return if (response.retryRequest) refreshWithNonce(lifetime) else response
  }

  /** [refreshAllocation] again, with the nonce that the server has just given. */
  suspend fun refreshWithNonce(lifetime: Duration = DEFAULT_ALLOCATION_LIFETIME): TurnResponse {
    return sendRequest(TurnRequestCreator.create("Refresh", TurnClientRefreshWithNonceRequestClosure1x1(this)) {
      withCredentials(MessageFactory.createRefreshRequest(lifetime.inWholeSeconds.toInt()))
    })
  }

  /**
   * Lets [peerAddress] send to the relayed address. A failed response that asks for a retry (a stale nonce) has already
   * brought the new nonce, so asking again works.
   */
  suspend fun createPermission(peerAddress: TransportAddress): TurnResponse {
    return sendRequest(TurnRequestCreator.create("CreatePermission", TurnClientCreatePermissionRequestClosure1x1(this, peerAddress)) {
      val transactionId = TransactionID.createNewTransactionID().bytes
      withCredentials(MessageFactory.createCreatePermissionRequest(peerAddress, transactionId).apply { setTransactionID(transactionId) })
    })
  }

  /** Binds [channelNumber] (0x4000 to 0x7FFF) to [peerAddress], or refreshes the binding. */
  suspend fun channelBind(channelNumber: Char, peerAddress: TransportAddress): TurnResponse {
    val channelInfo = getOrPutChannelInfo(channelNumber, peerAddress)
    val response = sendRequest(channelBindRequest(channelNumber, peerAddress,
                                                  TurnClientChannelBindRequestClosure1x1(this, channelNumber, peerAddress)))
    return if (response.retryRequest) channelBindWithNonce(channelNumber, peerAddress) else response.also { dropIfUnbound(channelInfo) }
  }

  /** [channelBind] again, with the nonce that the server has just given. */
  suspend fun channelBindWithNonce(channelNumber: Char, peerAddress: TransportAddress): TurnResponse {
    val channelInfo = getOrPutChannelInfo(channelNumber, peerAddress)
    val response = sendRequest(channelBindRequest(channelNumber, peerAddress,
                                                  TurnClientChannelBindWithNonceRequestClosure1x1(this, channelNumber, peerAddress)))
    return response.also { dropIfUnbound(channelInfo) }
  }

  /**
   * Sends [request] to the server and waits for its answer; a request that the server wants again with credentials or
   * a fresh nonce first takes them from the answer.
   *
   * @throws TurnError when the request can't be sent, no answer comes within the timeout, or the client is closed.
   */
  suspend fun sendRequest(request: TurnRequest): TurnResponse {
    if (lifetime.isNotAlive) throw TurnError("TURN client of $serverAddress is closed")
    val bytes = try {
      request.encode(stunStack)
    }
    catch (e: IllegalStateException) {
      throw TurnError("${request.name} request could not be encoded: ${e.message}", e)
    }
    val key = HexFormat.of().formatHex(request.transactionId)
    val responseFuture = CompletableFuture<Message>()
    pendingResponses[key] = responseFuture
    try {
      logger.debug { "Sending ${request.name} request $key to $serverAddress" }
      socket.send(bytes, serverAddress)
      val responseMessage = withTimeoutOrNull(requestTimeout, TurnClientSendRequestResponseClosure(responseFuture))
                            ?: throw TurnError("No answer to the ${request.name} request from $serverAddress in $requestTimeout")
      val response = request.handleResponse(responseMessage)
      if (response.retryRequest) {
        updateCredentials(responseMessage)
      }
      else if (!response.isSucceeded) {
        logger.info("${request.name} request to $serverAddress failed with ${TurnRequest.errorCode(responseMessage)?.code}")
      }
      return response
    }
    catch (e: IOException) {
      throw TurnError("${request.name} request to $serverAddress could not be sent: ${e.message}", e)
    }
    finally {
      pendingResponses.remove(key)
    }
  }

  /** Takes the relayed and mapped addresses and the lifetime of the allocation that [response] grants. */
  fun activateAllocationFromSuccessResponse(response: Message) {
    val relayed = response.getAttribute(Attribute.XOR_RELAYED_ADDRESS) as? XorRelayedAddressAttribute
                  ?: throw TurnError("${response.name} has no XOR-RELAYED-ADDRESS")
    mappedAddress = TurnAttributeCollector.getMappedAddress(response)
    relayedAddress = relayed.getAddress(response.transactionID)
    updateAllocationLifetime(TurnAttributeCollector.getLifetime(response))
    logger.info("TURN allocation at $serverAddress: relayed $relayedAddress, mapped $mappedAddress")
  }

  /** The allocation lasts [lifetime] from now. */
  fun updateAllocationLifetime(lifetime: Duration) {
    allocationExpiresAtNanos = System.nanoTime() + lifetime.inWholeNanoseconds
  }

  /** The server has installed or refreshed the permission of [peerAddress]'s IP address, which lasts five minutes. */
  fun updatePeerPermissions(peerAddress: TransportAddress) {
    permissionDeadlines[peerAddress.address] = System.nanoTime() + PERMISSION_LIFETIME.inWholeNanoseconds
  }

  /** Whether [peerAddress] may send to the relayed address. */
  fun hasPermission(peerAddress: InetAddress): Boolean {
    val deadline = permissionDeadlines[peerAddress] ?: return false
    return System.nanoTime() - deadline < 0
  }

  /**
   * The channel [channelNumber], made for [peerAddress] when it isn't there yet.
   *
   * @throws TurnError when the number is out of the channel range or bound to another peer.
   */
  fun getOrPutChannelInfo(channelNumber: Char, peerAddress: InetSocketAddress): TurnChannelInfo {
    if (channelNumber !in CHANNEL_NUMBERS) throw TurnError("Channel number ${channelNumber.code} is out of range")
    val channelInfo = channels.computeIfAbsent(channelNumber) { TurnChannelInfo(channelNumber, peerAddress) }
    if (channelInfo.peerAddress != peerAddress) {
      throw TurnError("Channel ${channelNumber.code} is bound to ${channelInfo.peerAddress}, not $peerAddress")
    }
    return channelInfo
  }

  /** The channel bound to [peerAddress] whose binding hasn't run out, or null when there is none. */
  fun getActiveChannel(peerAddress: InetSocketAddress): TurnChannelInfo? =
    channels.values.firstOrNull { it.peerAddress == peerAddress && it.isActive }

  /** The channel [channelNumber] when it is bound or being bound, else null. */
  fun getChannelInfo(channelNumber: Char): TurnChannelInfo? = channels[channelNumber]

  private fun channelBindRequest(channelNumber: Char, peerAddress: TransportAddress, onSuccess: suspend (Message) -> Message) =
    TurnRequestCreator.create("ChannelBind", onSuccess) {
      val transactionId = TransactionID.createNewTransactionID().bytes
      withCredentials(MessageFactory.createChannelBindRequest(channelNumber, peerAddress, transactionId).apply { setTransactionID(transactionId) })
    }

  /** A channel whose first binding failed is given up, so that its number can be bound to another peer. */
  private fun dropIfUnbound(channelInfo: TurnChannelInfo) {
    if (channelInfo.state.value == ChannelState.PENDING) {
      channels.remove(channelInfo.channelNumber, channelInfo)
    }
  }

  /** Adds USERNAME, REALM, NONCE and MESSAGE-INTEGRITY to [request], once the server has named its realm. */
  private fun withCredentials(request: Request): Request {
    credentials?.addAttributes(request)
    return request
  }

  /** Takes the realm and nonce of a 401 Unauthorized or 438 Stale Nonce answer for the requests that follow. */
  private fun updateCredentials(response: Message) {
    val nonce = (response.getAttribute(Attribute.NONCE) as NonceAttribute).nonce
    val realm = (response.getAttribute(Attribute.REALM) as? RealmAttribute)?.realm
    val current = credentials
    if (current == null || (realm != null && !current.realmEquals(realm))) {
      val session = LongTermCredentialSession(LongTermCredential(username, password), realm ?: throw TurnError("${response.name} has no REALM"))
      session.setNonce(nonce)
      current?.let { stunStack.credentialsManager.unregisterAuthority(it) }
      stunStack.credentialsManager.registerAuthority(session)
      credentials = session
    }
    else {
      current.setNonce(nonce)
    }
  }

  private fun receiveResponse(data: ByteArray) {
    // Only STUN messages (first two bits zero) answer requests; ChannelData and indications carry no answers.
    if (data.size < Message.HEADER_LENGTH || (data[0].toInt() and 0xC0) != 0) return
    val message = try {
      Message.decode(data, 0, data.size)
    }
    catch (e: StunException) {
      logger.warn("Undecodable STUN message from $serverAddress", e)
      return
    }
    if (Message.isResponseType(message.messageType)) {
      pendingResponses[HexFormat.of().formatHex(message.transactionID)]?.complete(message)
    }
  }

  companion object {
    /** The allocation lifetime that RFC 5766 gives when a request names none. */
    val DEFAULT_ALLOCATION_LIFETIME: Duration = 10.minutes
    private val PERMISSION_LIFETIME: Duration = 5.minutes
    private val CHANNEL_NUMBERS = '\u4000'..'\u7FFF'
  }
}
