package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite

internal class SelectionFlowAvailability(private val composite: EditorComposite) {
    // Skips an empty selection while the composite is not yet available.
    operator suspend fun invoke(provider: FileEditorWithProvider?): Boolean {
        val isProviderNull = provider == null
        return isProviderNull && !composite.isAvailable
    }
}
