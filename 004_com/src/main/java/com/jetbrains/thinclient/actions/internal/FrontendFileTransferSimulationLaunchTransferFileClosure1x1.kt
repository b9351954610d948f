/*
 * Suspend lambda that ignores its scope and returns a test File made by
 * FileTransferSimulation.generateTestFile from the captured size, so callers receive the generated
 * file as the result.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileTransferSimulationLaunchTransferFileClosure1x1(
    private val fileSize: Long
) : suspend (CoroutineScope) -> File {
    override suspend fun invoke(scope: CoroutineScope): File {
        return FileTransferSimulation.generateTestFile(fileSize)
    }
}
