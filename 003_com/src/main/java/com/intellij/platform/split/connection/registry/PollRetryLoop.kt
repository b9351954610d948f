package com.intellij.platform.split.connection.registry

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs the registry's poll retry loop with its own lifetime and retry delay.
 */
internal fun ClientWireRegistry.PollRetryLoop(): suspend CoroutineScope.() -> Unit = {
  pollWithRetries(lifetime, retryDelay)
}
