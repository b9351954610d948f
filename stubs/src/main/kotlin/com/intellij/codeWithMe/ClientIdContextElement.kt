// Stand-in for the IDE platform's coroutine context of a client id: code in the coroutine works for that client.
package com.intellij.codeWithMe

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

private class ClientIdContextElement(private val clientId: ClientId) : ThreadContextElement<ClientId?> {
  companion object Key : CoroutineContext.Key<ClientIdContextElement>

  override val key: CoroutineContext.Key<*> get() = Key

  override fun updateThreadContext(context: CoroutineContext): ClientId? {
    val previous = ClientId.currentId.get()
    ClientId.currentId.set(clientId)
    return previous
  }

  override fun restoreThreadContext(context: CoroutineContext, oldState: ClientId?) {
    ClientId.currentId.set(oldState)
  }
}

/** A coroutine context in which [ClientId.current] is this id. */
fun ClientId.asContextElement(): CoroutineContext = ClientIdContextElement(this)
