package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.FileTransmission
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.fileTransmissionModel
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future
import java.io.File
import java.util.concurrent.CompletableFuture

/** Sends files to the client of [session] over its protocol; each remote client gets its own (a service of its session). */
class FileTransmissionService(private val session: ClientAppSession, private val scope: CoroutineScope) {
  /** Sends the content of [file] to the client as [request]; completes once the client has it, or with the failure. */
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> = scope.future(Dispatchers.IO) {
    session.protocol.fileTransmissionModel.transmitFile.startSuspending(FileTransmission(request, file.readBytes()))
  }

  companion object {
    fun getInstance(session: ClientAppSession): FileTransmissionService = session.service()
  }
}
