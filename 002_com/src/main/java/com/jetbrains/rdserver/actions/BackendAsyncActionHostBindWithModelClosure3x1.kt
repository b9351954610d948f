/*
 * Packages a host and one update request as a suspending function of a coroutine scope, deferring
 * the group expansion until the value is invoked.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.CoroutineScope

// Expands the requested action group on the host.
internal class BackendAsyncActionHostBindWithModelClosure3x1(
    private val host: BackendAsyncActionHost,
    private val request: AsyncActionUpdateRequest
) : suspend (CoroutineScope) -> AsyncActionGroupExpandResponse {
    /**
     * Ignores the passed scope and suspends only as long as expandGroup does; each call reuses the
     * same captured request.
     */
    override suspend operator fun invoke(scope: CoroutineScope): AsyncActionGroupExpandResponse =
        host.expandGroup(request)
}
