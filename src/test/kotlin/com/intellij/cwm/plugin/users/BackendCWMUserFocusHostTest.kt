package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rdserver.document.BackendDocumentHost
import com.jetbrains.rdserver.fileEditors.GuestFileEditorManager
import com.jetbrains.rdserver.session.joinOpenProject
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendCWMUserFocusHostTest : HostApplicationTest() {

  @Test
  fun `a guest that closes a file is dropped from the active clients of every remote session, the others stay`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val models = listOf("first", "second").map { joinOpenProject(ClientId(it), false, clientLifetime).solution.cwmActiveClientsModel }
    onEdt {
      // as the host tells each client which document each of them works on
      for (model in models) {
        model.activeClients["first"] = RdDocumentId(1)
        model.activeClients["second"] = RdDocumentId(2)
      }
    }

    // the first guest opens a file that no editor takes, so it is closed again
    val file = object : VirtualFile() { override val path = "/App.kt" }
    runBlocking(ClientId("first").asContextElement()) {
      GuestFileEditorManager.getInstance(project).openFileAsync(file, FileEditorOpenOptions(), emptyList(), true)
    }

    waitFor { onEdt { models.none { "first" in it.activeClients } } }
    assertEquals(listOf(mapOf("second" to RdDocumentId(2)), mapOf("second" to RdDocumentId(2))), onEdt { models.map { it.activeClients.toMap() } })
  }

  @Test
  fun `the document that a client works on is told to each client under that client's id of it, or the client is dropped`(@TempDir folder: Path) {
    ProjectManager.getInstance().loadAndOpenProject(folder.toString())
    val joined = listOf("first", "second").map { joinOpenProject(ClientId(it), false, clientLifetime) }
    val models = joined.map { it.solution.cwmActiveClientsModel }
    onEdt { models.forEach { it.activeClients["first"] = RdDocumentId(5) } }
    // only the second client is shown the document, bound by its document host as the second document it sees
    val document = DocumentImpl("", false)
    val documents = BackendDocumentHost.getInstance(joined[1].session.appSession)
    documents.bindDocument(DocumentImpl("", false))
    documents.bindDocument(document)

    service<BackendCWMUserFocusHost>().serverNotify(ClientId("first"), document)

    waitFor { onEdt { models[1].activeClients["first"] == RdDocumentId(2) } }
    assertEquals(emptyMap<String, RdDocumentId>(), onEdt { models[0].activeClients.toMap() })
  }
}
