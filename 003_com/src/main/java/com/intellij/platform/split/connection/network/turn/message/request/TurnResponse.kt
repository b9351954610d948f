/*
 * Bundles a STUN/TURN message with its success flag and an optional retry flag that defaults to
 * false.
 */
package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message

class TurnResponse(
   val message: Message,
   val isSucceeded: Boolean,
   val retryRequest: Boolean = false,
)
