/*
 * Waits for the remote session's disconnect signal and turns it into a DisconnectTerminationAction
 * through TerminationFlow.
 */
package com.jetbrains.thinclient.termination

import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.connection.RemoteConnection
import kotlinx.coroutines.flow.first

internal class RemoteTerminationCustomizer : TerminationActionCustomizer {
  override suspend fun getTerminationActionSuspending(): TerminationAction? {
    val source = RemoteConnection.session().disconnectSignal().asFlow()
    // first() suspends until the signal fires once, then stops collecting.
    return TerminationFlow(source).first()
  }
}
