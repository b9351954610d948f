package com.jetbrains.rdserver.daemon.tooltips

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.jetbrains.rd.actions.TooltipActionId
import com.jetbrains.rdserver.ui.intentions.TestIntention
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.writeText

class BackendTooltipActionProviderTest : HostApplicationTest() {
  @Test
  fun `a tooltip's action runs its intention on the file of its editor, and does nothing in an editor of no file`(@TempDir folder: Path) {
    val path = folder.resolve("App.kt").apply { writeText("fun main() {}\n") }
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val document = FileDocumentManager.getInstance().getDocument(LocalFileSystem.getInstance().findFileByPath(path.toString())!!)!!
    val intention = TestIntention("Add import")

    BackendTooltipActionProvider.getAction(EditorImpl(document), project, intention, TooltipActionId("Add import")).actionPerformed(AnActionEvent(project))
    BackendTooltipActionProvider.getAction(EditorImpl(DocumentImpl("", false)), project, intention, TooltipActionId("Add import")).actionPerformed(AnActionEvent(project))

    assertEquals(listOf("App.kt"), intention.invokedOn)
  }
}
