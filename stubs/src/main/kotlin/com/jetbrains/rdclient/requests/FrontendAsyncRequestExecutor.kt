// Stand-in for the client platform's queue of a session's asynchronous requests to the backend, each with a growing id.
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import java.util.concurrent.atomic.AtomicLong

@Service
class FrontendAsyncRequestExecutor {
  private val lastQueued = AtomicLong(-1)

  /** The id of the request queued last; -1 while none was. */
  fun getLastQueuedRequest(): Long = lastQueued.get()

  companion object {
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor = session.getService(FrontendAsyncRequestExecutor::class.java)
  }
}
