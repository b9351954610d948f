/*
 * Packages one drag-and-drop request as a suspend function taking a CoroutineScope, so a caller
 * can run it as a coroutine and receive the binding's result.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import kotlinx.coroutines.CoroutineScope

// Runs a drag-and-drop request from the frontend against the backend project view.
internal class BackendProjectViewPaneBindingClosure6x1(
    private val binding: BackendProjectViewPaneBinding,
    private val dndRequest: AbstractRdProjectViewDndAction
) : suspend (CoroutineScope) -> AbstractRdProjectViewDndResult {

    override suspend fun invoke(scope: CoroutineScope): AbstractRdProjectViewDndResult {
        // The binding's dragAndDropSuspending result is passed back unchanged as this function's
        // result.
        return binding.dragAndDropSuspending(dndRequest)
    }
}
