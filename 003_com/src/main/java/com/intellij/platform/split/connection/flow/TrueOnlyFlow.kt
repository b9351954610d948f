/*
 * Filters a boolean flow down to its true values by collecting the source through
 * TrueGateCollector.
 */
package com.intellij.platform.split.connection.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueOnlyFlow(private val source: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TrueGateCollector(collector))
    }

}
