/*
 * Wraps a CompletableFuture in a suspend lambda, so running it suspends the coroutine until the
 * future completes.
 */
package com.jetbrains.thinclient.actions.internal

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await

internal class FrontendFileTransferSimulationLaunchTransferClosure1x1(
    private val future: CompletableFuture<Unit>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends without blocking a thread; if the future completes exceptionally, that
        // exception is thrown here.
        future.await()
    }
}
