/*
 * Builds a TurnRequest from a message factory. Any exception the factory throws becomes a
 * TurnError that names the request and keeps the cause.
 */
package com.intellij.platform.split.connection.network.turn.message.request

import com.intellij.platform.split.connection.network.turn.TurnError
import org.ice4j.message.Message

/** Makes the [TurnRequest] named [name] of the message that [createMessage] builds. */
object TurnRequestCreator {
  fun create(
    name: String,
    onSuccessResponse: suspend (Message) -> Message = TurnRequestOnSuccessResponseClosure(),
    createMessage: () -> Message,
  ): TurnRequest {
    val message = try {
      createMessage()
    }
    catch (e: Exception) {
      throw TurnError("$name request could not be made: ${e.message}", e)
    }
    // Only the success handler is passed on, so the request keeps TurnRequest's default error
    // handler.
    return TurnRequest(name, message, onSuccessResponse)
  }
}
