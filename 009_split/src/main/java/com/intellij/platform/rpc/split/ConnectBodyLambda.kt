/*
 * Keeps a Transport and a body, and runs the body on that Transport only once a CoroutineScope is
 * given.
 */
package com.intellij.platform.rpc.split

import fleet.rpc.core.Transport
import kotlinx.coroutines.CoroutineScope

private class ConnectBodyLambda(
  private val body: suspend CoroutineScope.(Transport) -> Any?,
  private val transport: Transport,
) {

  suspend fun invokeSuspend(scope: CoroutineScope): Any? {
    // The result is whatever the body returns, including null.
    return scope.body(transport)
  }
}
