package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel
import kotlinx.coroutines.CoroutineScope

// Updates the requested action on the host and returns its presentation.
internal class BackendAsyncActionHostBindWithModelClosure2x1(
    private val host: BackendAsyncActionHost,
    private val request: AsyncActionUpdateRequest
) : suspend (CoroutineScope) -> PresentationModel {
    override suspend operator fun invoke(scope: CoroutineScope): PresentationModel =
        host.updateAction(request)
}
