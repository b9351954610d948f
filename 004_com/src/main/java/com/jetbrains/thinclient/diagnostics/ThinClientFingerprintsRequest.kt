/*
 * Fetches fingerprint data for a project: it calls detectConnectionState, then awaits the
 * getFingerprints call on the project's diagnostics model.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.thinclient.connection.ProjectModelSource

internal class ThinClientFingerprintsRequest(private val project: Project) {
  suspend operator fun invoke(): FingerprintsData {
    ThinClientConnectionState.detectConnectionState()
    // The call takes Unit as its argument, and this suspends until the call answers.
    return ProjectModelSource.modelRoot(project).codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
  }
}
