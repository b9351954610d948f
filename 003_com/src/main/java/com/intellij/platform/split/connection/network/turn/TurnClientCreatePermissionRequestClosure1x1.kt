/*
 * Suspending callback for a successful create-permission response: it has the client record a
 * permission for the captured peer address, then passes the message through unchanged.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.TransportAddress
import org.ice4j.message.Message

// Records the granted permission for the peer
internal class TurnClientCreatePermissionRequestClosure1x1(
  private val turnClient: TurnClient,
  private val transportPeerAddress: TransportAddress
) : suspend (Message) -> Message {

  override suspend fun invoke(responseMessage: Message): Message {
    turnClient.updatePeerPermissions(transportPeerAddress)
    return responseMessage
  }

}
