package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.HostApplicationTest
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.FileTransmission
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.fileTransmissionModel
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class FileTransmissionServiceTest : HostApplicationTest() {
  @Test
  fun `each remote client has its own transmission service, which sends a file to that client while the client is there`(@TempDir folder: Path) = runBlocking {
    val protocol = Protocol()
    val guest = connectClient("guest", protocol = protocol)
    val received = CompletableDeferred<FileTransmission>()
    protocol.fileTransmissionModel.transmitFile.set { transmission: FileTransmission -> received.complete(transmission); Unit }

    val service = BackendDiagnosticsUtilGetLogsFromBackendTransmissionHostClosure2x1(guest)(this)
    assertSame(service, FileTransmissionService.getInstance(guest))
    assertNotSame(service, FileTransmissionService.getInstance(connectClient("other")))

    val file = Files.writeString(folder.resolve("logs.zip"), "the host's logs").toFile()
    val request = FileTransmissionRequest("logs.zip", UUID.randomUUID())
    service.sendFileAsync(file, request).get(10, TimeUnit.SECONDS)
    val transmission = received.await()
    assertEquals(request, transmission.request)
    assertEquals("the host's logs", String(transmission.content))

    // the service goes with the client's session
    clientLifetime.terminate()
    assertThrows<CancellationException> { service.sendFileAsync(file, request).get(10, TimeUnit.SECONDS) }
    Unit
  }
}
