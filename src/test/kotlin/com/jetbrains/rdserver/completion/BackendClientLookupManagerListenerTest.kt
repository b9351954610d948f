package com.jetbrains.rdserver.completion

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInsight.lookup.impl.LookupElement
import com.intellij.codeInsight.lookup.impl.LookupImpl
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdLookupModel
import com.jetbrains.rdserver.core.clientService
import com.jetbrains.rdserver.session.joinOpenProject
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendClientLookupManagerListenerTest : HostApplicationTest() {
  private class Item(override val lookupString: String, override val preview: IntentionPreviewInfo) : LookupElement

  @Test
  fun `a client asks for the preview of a lookup item, which only an item with a described change has`(@TempDir folder: Path) {
    ProjectManager.getInstance().loadAndOpenProject(folder.toString())
    val session = joinOpenProject(ClientId("guest"), false, clientLifetime).session
    val lookup = LookupImpl(listOf(Item("println", IntentionPreviewInfo.Html("println()")), Item("print", IntentionPreviewInfo.EMPTY)))
    val model = RdLookupModel()
    // as the lookup shown in the client's editor is bound to its model
    session.clientService<BackendClientLookupManagerListener>().bindLookupModel(EditorImpl(DocumentImpl("", false)), lookup, model)

    val previews = runBlocking { (0..2).map { model.getCustomPreview.startSuspending(it) } }

    assertEquals(listOf(RdIntentionPreviewInfo("println()"), null, null), previews)
  }
}
