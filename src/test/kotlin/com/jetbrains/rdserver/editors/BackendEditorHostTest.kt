package com.jetbrains.rdserver.editors

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.RdCaretState
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdTextChange
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.patchEngineModel
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import com.jetbrains.rdserver.requests.engine
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class BackendEditorHostTest : HostApplicationTest() {
  @Test
  fun `a client gets the text and caret of each of its text controls in one patch, an unknown control skipped`() {
    val protocol = Protocol()
    val session = connectClient("guest", protocol = protocol)
    PerClientProtocolExtListenerManager(session, clientLifetime).startDeliveringMessages()
    // bound as the host binds an editor that it shows to the client
    val editor = EditorImpl(DocumentImpl("fun main() {}\n", false)).apply { caretModel.offset = 4 }
    val id = BackendEditorHost.getInstance(session).bindEditor(editor)
    assertEquals(id, BackendEditorHost.getInstance(session).bindEditor(editor))

    val unknown = TextControlId(RdDocumentId(99), 99)
    val patch = runBlocking { protocol.patchEngineModel.getEditorStates.startSuspending(listOf(id, unknown)) }

    assertEquals(RdPatch(listOf(RdTextChange(id.documentId, 0, "", "fun main() {}\n"), RdCaretState(id, 4))), patch)
    assertFalse(session.engine.hasActivePatch)
  }
}
