package com.jetbrains.thinclient.termination

import kotlinx.coroutines.flow.FlowCollector

/**
 * Replaces every upstream value with a new [DisconnectTerminationAction].
 */
internal class TerminationCollector<T>(private val downstream: FlowCollector<DisconnectTerminationAction>) : FlowCollector<T> {
    override suspend fun emit(value: T) = downstream.emit(DisconnectTerminationAction())
}
