package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import org.ice4j.message.Message

// Applies the allocation lifetime reported in a nonce refresh response and passes the response on.
internal class TurnClientRefreshWithNonceRequestClosure1x1(private val turnClient: TurnClient) : suspend (Message) -> Message {
  override suspend fun invoke(message: Message): Message {
    val lifetime = TurnAttributeCollector.getLifetime(message)
    turnClient.updateAllocationLifetime(lifetime)
    return message
  }
}
