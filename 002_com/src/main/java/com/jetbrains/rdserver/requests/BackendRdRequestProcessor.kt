package com.jetbrains.rdserver.requests

import com.jetbrains.rd.ide.requests.ChangeScope

/** Carries out one kind of a client's requests on the host. */
interface BackendRdRequestProcessor<T : Any> {
  suspend fun execute(context: RequestExecutionContext, changeScope: ChangeScope, request: T)

  /** What the request does, for the host's logs. */
  fun getDescription(): String
}
