/*
 * Packages one frontend selection request as a suspend function taking a CoroutineScope, which
 * forwards it to the binding's selectFromFrontend.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewSelectByFileId
import com.jetbrains.codeWithMe.model.RdProjectViewSelectByPath
import com.jetbrains.codeWithMe.model.RdProjectViewSelectFromFrontend
import kotlinx.coroutines.CoroutineScope

// Handles a selection request from the frontend, either by file id or by path.
internal class BackendProjectViewPaneBindingClosure8x1(
    private val binding: BackendProjectViewPaneBinding,
    private val request: RdProjectViewSelectFromFrontend
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The safe casts leave fileId null unless the request is RdProjectViewSelectByFileId, and
        // path null unless it is RdProjectViewSelectByPath; a request of neither type passes both
        // as null.
        val fileId = (request as? RdProjectViewSelectByFileId)?.fileId
        val path = (request as? RdProjectViewSelectByPath)?.path
        // requestFocus is read from the base type, so it is forwarded for either variant.
        val requestFocus = request.requestFocus
        binding.selectFromFrontend(fileId, path, requestFocus)
    }
}
