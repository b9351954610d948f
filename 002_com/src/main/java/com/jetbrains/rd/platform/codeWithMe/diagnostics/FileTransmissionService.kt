package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.util.io.FileUtil
import com.jetbrains.rd.ide.model.FileTransmission
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.fileTransmissionModel
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/**
 * Sends files to the client of [session] and takes those that it sends, over its protocol; each remote client gets its own
 * (a service of its session), which takes the client's files from when it is made.
 */
class FileTransmissionService(private val session: ClientAppSession, private val scope: CoroutineScope) {
  private val received = ConcurrentHashMap<UUID, CompletableDeferred<FileTransmission>>()

  init {
    session.protocol.fileTransmissionModel.transmitFileToHost.set { transmission: FileTransmission ->
      arrival(transmission.request.uuid).complete(transmission)
      Unit
    }
  }

  private fun arrival(uuid: UUID): CompletableDeferred<FileTransmission> = received.computeIfAbsent(uuid) { CompletableDeferred() }

  /** Sends the content of [file] to the client as [request]; completes once the client has it, or with the failure. */
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> = scope.future(Dispatchers.IO) {
    session.protocol.fileTransmissionModel.transmitFile.startSuspending(FileTransmission(request, file.readBytes()))
  }

  /** Waits for the file that the client sends as [request], and gives it as a temporary file. */
  suspend fun receiveFile(request: FileTransmissionRequest): File {
    val transmission = arrival(request.uuid).await()
    received.remove(request.uuid)
    return withContext(Dispatchers.IO) {
      FileUtil.createTempFile(request.name, null, true).also { it.writeBytes(transmission.content) }
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): FileTransmissionService = session.service()
  }
}
