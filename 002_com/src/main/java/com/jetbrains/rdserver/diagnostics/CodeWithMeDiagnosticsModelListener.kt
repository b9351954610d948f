package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.protocol.ProtocolExtListener

/** Answers a client's diagnostics model: the host's logs and its fingerprints. */
class CodeWithMeDiagnosticsModelListener : ProtocolExtListener<CodeWithMeDiagnosticsModel>(CodeWithMeDiagnosticsModel::class) {
  override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: CodeWithMeDiagnosticsModel) {
    model.getLogsFromBackend.set(CodeWithMeDiagnosticsModelListenerExtensionCreatedClosure3(session))
    model.getFingerprints.set(CodeWithMeDiagnosticsModelListenerExtensionCreatedClosure4())
  }
}
