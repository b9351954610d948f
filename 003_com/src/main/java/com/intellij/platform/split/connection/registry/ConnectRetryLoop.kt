package com.intellij.platform.split.connection.registry

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs the registry's connect retry loop with its own lifetime and retry delay.
 */
internal fun ClientWireRegistry.ConnectRetryLoop(): suspend CoroutineScope.() -> Unit = {
  connectWithRetries(lifetime, retryDelay)
}
