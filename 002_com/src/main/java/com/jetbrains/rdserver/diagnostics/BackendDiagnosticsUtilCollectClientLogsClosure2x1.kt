package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.platform.util.progress.ProgressReporter
import java.io.File
import java.util.concurrent.CancellationException

// Collects the logs of one client as a step of the progress: the logs, the client's name, and why there are none if so.
internal class BackendDiagnosticsUtilCollectClientLogsClosure2x1(private val reporter: ProgressReporter) :
  suspend (ClientAppSession) -> Triple<File?, String, String?> {
  override suspend fun invoke(session: ClientAppSession): Triple<File?, String, String?> = reporter.itemStep(session.name) {
    try {
      Triple(getLogsFromClient(session), session.name, null)
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Exception) {
      Triple(null, session.name, e.message ?: e.toString())
    }
  }
}
