package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.message.Message
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID

/**
 * A STUN or TURN request to send, with what to do with its answer: [onSuccessResponse] runs on a success response,
 * [onErrorResponse] on an error response, and each passes on the message that the [TurnResponse] carries.
 */
class TurnRequest(
  val name: String,
  val message: Message,
  private val onSuccessResponse: suspend (Message) -> Message = TurnRequestOnSuccessResponseClosure(),
  private val onErrorResponse: suspend (Message) -> Message = TurnRequestOnErrorResponseClosure(),
) {
  init {
    if (message.transactionID == null) {
      message.transactionID = TransactionID.createNewTransactionID().bytes
    }
  }

  val transactionId: ByteArray get() = message.transactionID

  /** The bytes to send; [stunStack] gives the key of a MESSAGE-INTEGRITY. */
  fun encode(stunStack: StunStack): ByteArray = message.encode(stunStack)

  /**
   * Runs the handler that [response] calls for. A failed response asks for the request again when the server wants
   * long-term credentials that the request didn't carry (401 Unauthorized with REALM and NONCE) or a fresh nonce
   * (438 Stale Nonce), as RFC 5389 section 10.2 says.
   */
  suspend fun handleResponse(response: Message): TurnResponse {
    if (Message.isSuccessResponseType(response.messageType)) {
      return TurnResponse(onSuccessResponse(response), isSucceeded = true)
    }
    val retry = response.containsAttribute(Attribute.NONCE) && when (errorCode(response)) {
      ErrorCodeAttribute.UNAUTHORIZED -> response.containsAttribute(Attribute.REALM) &&
                                         !message.containsAttribute(Attribute.MESSAGE_INTEGRITY)
      ErrorCodeAttribute.STALE_NONCE -> true
      else -> false
    }
    return TurnResponse(onErrorResponse(response), isSucceeded = false, retryRequest = retry)
  }

  companion object {
    /** The ERROR-CODE of [response], or null when it has none. */
    fun errorCode(response: Message): Char? = (response.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute)?.errorCode
  }
}
