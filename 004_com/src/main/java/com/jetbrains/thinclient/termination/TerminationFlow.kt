/*
 * Wraps a Unit flow so each event emits a new DisconnectTerminationAction.
 */
package com.jetbrains.thinclient.termination

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each event of [source] into a [DisconnectTerminationAction].
 */
internal class TerminationFlow(private val source: Flow<Unit>) : Flow<DisconnectTerminationAction> {
  override suspend fun collect(collector: FlowCollector<DisconnectTerminationAction>) {
    // Source is collected only while this flow is, so a downstream first() ends it after one
    // event.
    source.collect(TerminationCollector(collector))
  }
}
