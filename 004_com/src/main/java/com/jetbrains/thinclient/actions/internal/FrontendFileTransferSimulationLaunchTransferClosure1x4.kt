/*
 * Suspend lambda that deletes its captured file when run and ignores the scope.
 */
package com.jetbrains.thinclient.actions.internal

import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileTransferSimulationLaunchTransferClosure1x4(
    private val file: File
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The Boolean result of delete is discarded, so a failed deletion raises no error.
        file.delete()
    }
}
