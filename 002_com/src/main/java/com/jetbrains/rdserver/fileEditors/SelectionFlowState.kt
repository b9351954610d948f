/*
 * Pairs a selected editor provider with its composite as a SelectionState, and passes a null
 * provider through as null.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite

internal class SelectionFlowState(private val composite: EditorComposite) {
    operator suspend fun invoke(provider: FileEditorWithProvider?): SelectionState? {
        return provider?.let { SelectionState(composite, it) }
    }
}
