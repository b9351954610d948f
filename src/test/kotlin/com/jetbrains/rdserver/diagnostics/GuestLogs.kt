package com.jetbrains.rdserver.diagnostics

import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.FileTransmission
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.fileTransmissionModel
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/** The client of this protocol answers the host's request for its logs by sending the host an archive that holds [log] as client.log. */
internal fun IProtocol.sendLogWhenAsked(log: String) {
  codeWithMeDiagnosticsModel.getLog.set { _: Unit ->
    val request = FileTransmissionRequest("guest-logs.zip", UUID.randomUUID())
    val archive = ByteArrayOutputStream().also { bytes ->
      ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("client.log")); it.write(log.toByteArray()) }
    }
    fileTransmissionModel.transmitFileToHost.startSuspending(FileTransmission(request, archive.toByteArray()))
    request
  }
}

/** The entries of a zip archive by name, with their text. */
internal fun zipEntries(archive: InputStream): Map<String, String> = ZipInputStream(archive).use { zip ->
  generateSequence { zip.nextEntry }.associate { it.name to zip.readBytes().decodeToString() }
}
