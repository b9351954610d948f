/*
 * Adapts a future of a STUN message into a suspending function over a coroutine scope.
 */
package com.intellij.platform.split.connection.network.turn

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import org.ice4j.message.Message

// Suspends until the pending response future completes.
internal class TurnClientSendRequestResponseClosure(private val responseFuture: CompletableFuture<Message>) : suspend (CoroutineScope) -> Message {
  override suspend fun invoke(scope: CoroutineScope): Message {
    // A future that completes exceptionally makes await throw its failure here.
    return responseFuture.await()
  }
}
