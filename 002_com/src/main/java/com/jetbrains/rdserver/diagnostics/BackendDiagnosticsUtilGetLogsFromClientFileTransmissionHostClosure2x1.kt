/*
 * Wraps a client session as a suspend function object that returns that session's file
 * transmission service when invoked within a coroutine scope.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import kotlinx.coroutines.CoroutineScope

internal class BackendDiagnosticsUtilGetLogsFromClientFileTransmissionHostClosure2x1(private val session: ClientAppSession)
  : suspend (CoroutineScope) -> FileTransmissionService {
  override suspend fun invoke(p1: CoroutineScope): FileTransmissionService {
    // The lookup happens on every invocation; the closure keeps only the session.
    return FileTransmissionService.getInstance(session)
  }
}
