/*
 * Wraps a downstream collector so that only true booleans reach it and false values are dropped.
 */
package com.intellij.platform.split.connection.flow

import kotlinx.coroutines.flow.FlowCollector

class TrueGateCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<Boolean> {

    // Passes on only true values.
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value as T)
        }
    }

}
