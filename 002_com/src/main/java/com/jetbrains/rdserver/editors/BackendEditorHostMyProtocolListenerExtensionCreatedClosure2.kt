package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime

// Supplies the editor states of the requested text controls for the session.
internal class BackendEditorHostMyProtocolListenerExtensionCreatedClosure2(
    private val session: ClientAppSession,
) : suspend (Lifetime, List<TextControlId>) -> RdPatch {
    override suspend operator fun invoke(lifetime: Lifetime, controlIds: List<TextControlId>): RdPatch {
        return session.getEditorStates(controlIds)
    }
}
