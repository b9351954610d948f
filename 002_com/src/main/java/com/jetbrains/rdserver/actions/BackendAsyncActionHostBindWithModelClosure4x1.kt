/*
 * Binds a host to one rearrange request, unlike the sibling closures that take update requests,
 * giving a suspending function that runs the rearrangement when invoked.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import kotlinx.coroutines.CoroutineScope

// Rearranges the actions of the requested group on the host.
internal class BackendAsyncActionHostBindWithModelClosure4x1(
    private val host: BackendAsyncActionHost,
    private val request: AsyncActionRearrangeRequest
) : suspend (CoroutineScope) -> AsyncActionGroupExpandResponse {
    /**
     * Returns the same response type as group expansion; the scope parameter goes unused, so the
     * call runs in the invoking coroutine's context.
     */
    override suspend operator fun invoke(scope: CoroutineScope): AsyncActionGroupExpandResponse =
        host.rearrangeActions(request)
}
