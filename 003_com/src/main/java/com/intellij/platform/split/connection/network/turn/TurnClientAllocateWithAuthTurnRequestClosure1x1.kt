package com.intellij.platform.split.connection.network.turn

import org.ice4j.message.Message

// Activates the allocation once the authenticated allocate request has succeeded
internal class TurnClientAllocateWithAuthTurnRequestClosure1x1(private val turnClient: TurnClient) : suspend (Message) -> Message {

  override suspend fun invoke(responseMessage: Message): Message {
    turnClient.activateAllocationFromSuccessResponse(responseMessage)
    return responseMessage
  }
}
