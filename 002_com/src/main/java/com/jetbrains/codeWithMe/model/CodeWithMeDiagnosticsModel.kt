package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import java.util.UUID

/** The archive of logs sent as the file transmission [name], [uuid]. */
data class LogFileData(val name: String, val uuid: UUID)

data class FingerprintsData(val fingerprints: List<String>)

/** The diagnostics that host and client ask of each other. */
class CodeWithMeDiagnosticsModel {
  /** Asked by the client: the host's logs, with those of the other clients, for the project that it names; null when not given. */
  val getLogsFromBackend: RdCall<RdProjectId, LogFileData?> = RdCall()

  /** Asked by the client: the fingerprints that the host keeps. */
  val getFingerprints: RdCall<Unit, FingerprintsData> = RdCall()

  /** Asked by the host: the client sends its logs as the file transmission that it answers with; null when it sends none. */
  val getLog: RdCall<Unit, FileTransmissionRequest?> = RdCall()
}

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class) { CodeWithMeDiagnosticsModel() }
