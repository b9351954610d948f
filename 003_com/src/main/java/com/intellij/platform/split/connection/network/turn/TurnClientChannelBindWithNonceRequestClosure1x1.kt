/*
 * Suspending callback for the success response of a channel bind sent with a nonce; it does the
 * same bookkeeping as the plain bind callback, marking the channel for this number and peer active
 * and renewing its lifetime.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import java.net.InetSocketAddress
import org.ice4j.TransportAddress
import org.ice4j.message.Message

// Marks the bound channel as active and refreshes its lifetime
internal class TurnClientChannelBindWithNonceRequestClosure1x1(private val turnClient: TurnClient,
                                                               private val channelNumber: Char,
                                                               private val peerAddress: TransportAddress
) : suspend (Message) -> Message {

  override suspend fun invoke(responseMessage: Message): Message {
    val channelInfo = turnClient.getOrPutChannelInfo(channelNumber, peerAddress as InetSocketAddress)
    channelInfo.state.set(ChannelState.ACTIVE)
    channelInfo.updateChannelLifetimeFromNow()
    // The response is returned as is, so whoever awaits this closure still gets the server's
    // reply.
    return responseMessage
  }

}
