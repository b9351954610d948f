package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.jetbrains.ide.model.popups.RdExpandSubmenuRequest
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.rdserver.session.joinOpenProject
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.writeText

class AltEnterMenuTest : HostApplicationTest() {
  @Test
  fun `a guest's Alt+Enter menu lists the intentions it may run, runs and previews them and opens their options`(@TempDir folder: Path) {
    val path = folder.resolve("App.kt").apply { writeText("fun main() {}\n") }
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val session = joinOpenProject(ClientId("guest"), false, clientLifetime).session
    val file = LocalFileSystem.getInstance().findFileByPath(path.toString())!!
    val editor = EditorImpl(FileDocumentManager.getInstance().getDocument(file)!!)
    val fix = TestIntention("Add import", "<b>import</b>")
    val option = TestIntention("Configure")
    val prioritized = object : TestIntention("Convert"), PriorityAction {
      override val priority = PriorityAction.Priority.HIGH
    }
    // as the host gathers the intentions at the caret of the guest's editor
    val cached = CachedIntentions().apply {
      errorFixes.add(IntentionActionWithTextCaching(fix, listOf(option), 3))
      intentions.add(IntentionActionWithTextCaching(prioritized, emptyList(), -1))
      intentions.add(IntentionActionWithTextCaching(RunInspectionIntention("unused"), emptyList(), -1))
    }

    val model = AltEnterMenu(session, editor).createModel(clientLifetime, cached)

    val items = model.items.value!!.items
    assertEquals(listOf("Add import", "Convert"), items.map { it.primaryText.text })
    assertEquals(listOf(RdPopupMenuItemKind.ErrorFix, RdPopupMenuItemKind.Intention), items.map { it.kind })
    assertEquals(listOf(null, RdPopupMenuItemPriority.HIGH), items.map { it.priority })
    assertTrue(model.isPrepared.value && items[0].hasSubitems)
    runBlocking {
      assertTrue(model.executeItem.startSuspending(items[0].id))
      assertEquals(RdIntentionPreviewInfo("<b>import</b>"), model.previewItem.startSuspending(items[0].id))
      assertNull(model.previewItem.startSuspending(items[1].id))
    }
    assertEquals(listOf("App.kt"), fix.invokedOn)

    val request = RdExpandSubmenuRequest(items[0].id)
    model.expandSubmenu.set(request)
    val submenu = request.submenu.value!!
    val options = submenu.items.value!!.items
    assertEquals(listOf("Configure"), options.map { it.primaryText.text })
    assertTrue(runBlocking { submenu.executeItem.startSuspending(options.single().id) })
    assertEquals(listOf("App.kt"), option.invokedOn)
  }
}
