package com.jetbrains.rdserver.fileEditors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.fileEditor.ClientFileEditorManager
import com.intellij.openapi.fileEditor.FileEditor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendFileEditorHostTest {
  @Test
  fun `editor belongs to the client that opened it`() {
    val editor = object : FileEditor {}
    ClientFileEditorManager.assignClientId(editor, ClientId("guest"))
    assertEquals(ClientId("guest"), getClientIdByFileEditor(editor))
  }

  @Test
  fun `editor without an owning client belongs to the local client`() {
    assertEquals(ClientId.localId, getClientIdByFileEditor(object : FileEditor {}))
  }
}
