/*
 * Captures a host and one update request as a suspending function value, so the children lookup
 * can be handed around and run later.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.CoroutineScope

// Resolves the children of the requested action on the host.
internal class BackendAsyncActionHostBindWithModelClosure1x1(
    private val host: BackendAsyncActionHost,
    private val request: AsyncActionUpdateRequest
) : suspend (CoroutineScope) -> List<ActionRegistrationModel> {
    /**
     * The scope argument is never read; the result is exactly what getChildren returns for the
     * captured request.
     */
    override suspend operator fun invoke(scope: CoroutineScope): List<ActionRegistrationModel> =
        host.getChildren(request)
}
