package com.intellij.platform.split.connection.network.turn

import org.ice4j.message.Message

// Activates the allocation once the allocate request has succeeded
internal class TurnClientAllocateTurnRequestClosure1x1(private val turnClient: TurnClient) : suspend (Message) -> Message {

  override suspend fun invoke(responseMessage: Message): Message {
    turnClient.activateAllocationFromSuccessResponse(responseMessage)
    return responseMessage
  }
}
