/*
 * Forwards to the collector a flow of selection states built from one composite's selected-editor
 * flow, or a single null when the composite or its flow is null.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.impl.EditorComposite
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

class GuestFileEditorManagerSpecialInlinedFlatMapLatestClosure() :
    suspend (FlowCollector<SelectionState?>, EditorComposite?) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend operator fun invoke(collector: FlowCollector<SelectionState?>, composite: EditorComposite?) {
        // dropWhile skips only the leading null providers seen while the composite is unavailable;
        // mapLatest cancels a stale mapping once a newer provider arrives.
        collector.emitAll(
            composite?.selectedEditorWithProvider?.dropWhile { provider ->
                SelectionFlowAvailability(composite).invoke(provider)
            }?.mapLatest { provider -> SelectionFlowState(composite).invoke(provider) } ?: flowOf(null)
        )
    }
}
