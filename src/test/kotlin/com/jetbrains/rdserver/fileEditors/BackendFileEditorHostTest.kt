/*
 * Checks two parts of BackendFileEditorHost for a guest. One is asking the client to open an
 * editor composite's model. The other is finding which client owns a file editor.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.OpenWithFocusRequest
import com.jetbrains.rdserver.session.joinOpenProject
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import com.intellij.openapi.fileEditor.ClientFileEditorManager
import com.intellij.openapi.fileEditor.FileEditor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendFileEditorHostTest : HostApplicationTest() {

  @Test
  fun `a guest's client is asked to open a composite's model`(@TempDir folder: Path) = runBlocking {
    ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val host = BackendFileEditorHost.getInstance(joinOpenProject(ClientId("guest"), false, clientLifetime).session)
    val composite = EditorComposite(object : VirtualFile() { override val path = "/App.kt" })
    // The composite gets an empty editor list before its model is built from it.
    composite.setEditors(emptyList())
    val model = host.createEditorCompositeModel(composite)

    // join waits until the request is done, so the model's openWithFocus holds it right after.
    host.requestEditorOpeningOnClientAsync(model, OpenWithFocusRequest(null)).join()
    assertEquals(OpenWithFocusRequest(null), model.openWithFocus.value)
  }

  @Test
  fun `an editor belongs to the client that opened it, one without an owning client to the local client`() {
    val editor = object : FileEditor {}
    ClientFileEditorManager.assignClientId(editor, ClientId("guest"))
    // The owner is what assignClientId stored for this editor.
    assertEquals(ClientId("guest"), getClientIdByFileEditor(editor))
    // An editor never given an owner falls back to the local client id.
    assertEquals(ClientId.localId, getClientIdByFileEditor(object : FileEditor {}))
  }
}
