package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

// Waits for the logs that the client of the session sends as the request.
internal class BackendDiagnosticsUtilGetLogsFromClientClosure2(
  private val request: FileTransmissionRequest,
  private val clientName: String,
  private val session: ClientAppSession,
) : suspend (CoroutineScope) -> File {
  override suspend fun invoke(scope: CoroutineScope): File {
    val transmissionHost = withContext(Dispatchers.EDT, BackendDiagnosticsUtilGetLogsFromClientFileTransmissionHostClosure2x1(session))
    return transmissionHost.receiveFile(request).also {
      Logger.getInstance(BackendDiagnosticsHost::class.java).info("the logs of $clientName came")
    }
  }
}
