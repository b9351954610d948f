/*
 * Captures a host, composite id and editor so that building one editor's model can be passed
 * around and run later as a suspending function that takes a coroutine scope.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.jetbrains.rd.ide.model.FileEditorIdAndModel
import com.jetbrains.rd.ide.model.RdFileEditorCompositeId
import kotlinx.coroutines.CoroutineScope

// Creates the model of a single editor belonging to the given composite
internal class BackendFileEditorHostCreateEditorCompositeModelEditorModelsClosure1x1x1(
    private val host: BackendFileEditorHost,
    private val compositeId: RdFileEditorCompositeId,
    private val editor: FileEditorWithProvider
) : suspend (CoroutineScope) -> FileEditorIdAndModel {

    /**
     * The scope argument is ignored. Each call asks the host afresh for the captured composite id
     * and editor, so calling twice makes two requests.
     */
    override suspend fun invoke(p1: CoroutineScope): FileEditorIdAndModel {
        return host.createEditorModelAsync(compositeId, editor)
    }
}
