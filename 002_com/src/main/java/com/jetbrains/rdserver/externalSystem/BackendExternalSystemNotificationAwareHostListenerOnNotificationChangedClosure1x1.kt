/*
 * Wraps one host call as a suspendable function value that, when run, passes the captured
 * visibility flag to the host's sendChange.
 */
package com.jetbrains.rdserver.externalSystem

import kotlinx.coroutines.CoroutineScope

/**
 * Both values are fixed at construction, so every invocation sends the same flag to the same host.
 */
internal class BackendExternalSystemNotificationAwareHostListenerOnNotificationChangedClosure1x1(private val host: BackendExternalSystemNotificationAwareHost, private val isVisible: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.sendChange(isVisible)
    }
}
