package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import java.util.UUID

/** A file that one side sends to the other: its [name], and the [uuid] by which the receiving side asks for it. */
data class FileTransmissionRequest(val name: String, val uuid: UUID)

/** The content of the file that [request] names. */
class FileTransmission(val request: FileTransmissionRequest, val content: ByteArray)

/** The files that the host and a client send each other. */
class FileTransmissionModel {
  /** Hands a file to the client; answered once the client has it. */
  val transmitFile: RdCall<FileTransmission, Unit> = RdCall()

  /** Hands a file to the host; answered once the host has it. */
  val transmitFileToHost: RdCall<FileTransmission, Unit> = RdCall()
}

val IProtocol.fileTransmissionModel: FileTransmissionModel
  get() = getOrCreateExtension(FileTransmissionModel::class) { FileTransmissionModel() }
