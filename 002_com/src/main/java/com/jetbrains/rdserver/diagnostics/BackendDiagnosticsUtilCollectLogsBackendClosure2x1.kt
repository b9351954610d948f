package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

// Writes the host's logs, and under each user's name the logs collected from that user's client, into the archive.
internal class BackendDiagnosticsUtilCollectLogsBackendClosure2x1(
  private val project: Project?,
  private val logTempFile: File,
  private val userLogs: List<Triple<File?, String, String?>>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    Compressor.Zip(logTempFile).use { compressor ->
      val logs = Path.of(PathManager.getLogPath())
      if (Files.isDirectory(logs)) compressor.addDirectory("", logs)
      archiveUserLogs(userLogs, UniqueNameGenerator(), compressor)
    }
  }
}
