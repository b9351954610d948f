/*
 * Wraps a suspend callback that, given a project id, fetches that project's log file data through
 * getLogsFromBackend, using the client session captured at construction; the lifetime argument is
 * unused.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.lifetime.Lifetime

internal class CodeWithMeDiagnosticsModelListenerExtensionCreatedClosure3(private val session: ClientAppSession) :
	suspend (Lifetime, RdProjectId) -> LogFileData? {
	override suspend operator fun invoke(lifetime: Lifetime, id: RdProjectId): LogFileData? {
		return getLogsFromBackend(id, session)
	}
}
