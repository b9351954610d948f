package com.jetbrains.thinclient.termination

import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.connection.ClientTerminationHost
import kotlinx.coroutines.flow.first

/**
 * Returns the first termination action fired by the client's termination signal.
 */
internal class SignalTerminationCustomizer : TerminationActionCustomizer {
  override suspend fun getTerminationActionSuspending(): TerminationAction? {
    return ClientTerminationHost.model().terminationActionSignal().asFlow().first()
  }
}
