package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class GuestFileEditorManagerTest : HostApplicationTest() {
  private lateinit var manager: GuestFileEditorManager
  private lateinit var file: VirtualFile
  private val editor = FileEditorWithProvider(object : FileEditor {}, object : FileEditorProvider {})

  @BeforeEach
  fun openProject(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    manager = GuestFileEditorManager.getInstance(project)
    file = object : VirtualFile() { override val path = "/App.kt" }
  }

  @Test
  fun `selection of a composite that becomes available`() = runBlocking {
    val composite = EditorComposite(file)
    manager.setCurrentComposite(composite)
    val selection = async { manager.selectionFlow.first() }
    delay(200)
    // the empty selection of a composite that is not available yet is skipped
    assertFalse(selection.isCompleted)
    composite.setEditors(listOf(editor))
    assertEquals(SelectionState(composite, editor), withTimeout(5000) { selection.await() })
  }

  @Test
  fun `available composite without a selected editor has no selection`() = runBlocking {
    val composite = EditorComposite(file)
    composite.setEditors(emptyList())
    manager.setCurrentComposite(composite)
    assertNull(withTimeout(5000) { manager.selectionFlow.first() })
  }
}
