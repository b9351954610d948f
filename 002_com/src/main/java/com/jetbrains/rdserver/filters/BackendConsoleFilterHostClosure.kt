/*
 * Binds the console filter host to its model, then, only when no action timestamp is current,
 * resets the host's timestamps to a two-slot array of nulls.
 */
package com.jetbrains.rdserver.filters

import com.jetbrains.rdserver.actions.ActionTimestamp
import kotlinx.coroutines.CoroutineScope

internal class BackendConsoleFilterHostClosure(private val host: BackendConsoleFilterHost) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    host.bindWithModel()
    if (ActionTimestamp.current() == null) BackendConsoleFilterHost.setTimestamps(arrayOfNulls<ActionTimestamp<*>>(2))
  }
}
