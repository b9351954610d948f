/*
 * Holds a simulated transfer's file name and size and, when run, starts that transfer through the
 * FileTransferSimulationApi instance.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileTransferSimulationLaunchTransferClosure1x3(
    private val fileName: String,
    private val fileSize: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is unused, and false is always the first argument.
        FileTransferSimulationApi.getInstance().launchTransfer(false, fileName, fileSize)
    }
}
