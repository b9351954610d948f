/*
 * Casts each emitted value to termination-reason data and, while the shared cached array exists,
 * emits it wrapped downstream; when connection details are current, it then replaces that array
 * with four empty slots.
 */
package com.intellij.cwm.connection.handler

import com.intellij.cwm.connection.handler.details.ConnectionDetails
import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import kotlinx.coroutines.flow.FlowCollector

internal class TerminationReasonForwarder<T> (private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit (value: Any?) {
        // A null or differently typed value makes this cast throw.
        val data: GuestTerminationReasonsData = value as GuestTerminationReasonsData
        if (QuicConnector.cachedFrames != null) {
            downstream.emit(TerminationReasonWrapper(data))
        }
        if (ConnectionDetails.current() != null) {
            QuicConnector.cachedFrames = arrayOfNulls(4)
        }
    }
}
