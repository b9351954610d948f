package com.jetbrains.rdserver

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.ui.content.ContentManager
import com.jetbrains.rdserver.fileEditors.GuestFileEditorManager
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendFileStructureHostTest : HostApplicationTest() {
  private fun toolWindow(id: String) = object : ToolWindow {
    override fun getId(): String = id
    override fun getContentManagerIfCreated(): ContentManager? = null
  }

  @Test
  fun `the host follows the selected editor once the structure tool window shows`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val provider = object : FileEditorProvider { override fun createEditor(project: Project, file: VirtualFile) = object : FileEditor {} }
    val editor = FileEditorWithProvider(object : FileEditor {}, provider)
    val host = BackendFileStructureHost.getInstance(project)
    val tools = project.messageBus.syncPublisher(ToolWindowManagerListener.TOPIC)

    tools.toolWindowShown(toolWindow("Project"))
    GuestFileEditorManager.getInstance(project).setCurrentComposite(
      EditorComposite(object : VirtualFile() { override val path = "/App.kt" }).apply { setEditors(listOf(editor)) })
    Thread.sleep(300)
    // another tool window shown: the structure one stays hidden and follows nothing
    assertFalse(host.isToolWindowVisible)
    assertNull(host.structureEditor)

    tools.toolWindowShown(toolWindow(BackendFileStructureHost.TOOL_WINDOW_ID))
    waitFor { host.isToolWindowVisible && host.structureEditor === editor.fileEditor }
  }
}
