/*
 * Checks how GuestFileEditorManager tracks a guest's open files and selection in a project. Its
 * selectionFlow first emits once the current composite is available, and gives null when nothing
 * is selected. openFileAsync and closeFile report to GuestFileEditorManagerListener on the
 * project's bus. Each test gets a new project, its manager and a file known only by path. Every
 * wait on the flow is bounded by withTimeout, so a missing emission fails the test instead of
 * hanging it.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.project.Project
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
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class GuestFileEditorManagerTest : HostApplicationTest() {
  private lateinit var project: Project
  private lateinit var manager: GuestFileEditorManager
  private lateinit var file: VirtualFile
  /**
   * One editor paired with a provider that makes a new editor on each createEditor call; the tests
   * pass this provider when opening a file.
   */
  private val editor = FileEditorWithProvider(object : FileEditor {}, object : FileEditorProvider { override fun createEditor(project: Project, file: VirtualFile) = object : FileEditor {} })

  @BeforeEach
  fun openProject(@TempDir folder: Path) {
    project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    manager = GuestFileEditorManager.getInstance(project)
    file = object : VirtualFile() { override val path = "/App.kt" }
  }

  @Test
  fun `selection of a composite that becomes available`() = runBlocking {
    val composite = EditorComposite(file)
    manager.setCurrentComposite(composite)
    // Started before the composite has editors; first() completes with the first selection the
    // flow emits.
    val selection = async { manager.selectionFlow.first() }
    // Gives the flow 200 ms in which it must not emit for the composite that has no editors yet.
    delay(200)
    // the empty selection of a composite that is not available yet is skipped
    assertFalse(selection.isCompleted)
    composite.setEditors(listOf(editor))
    // Setting the editors makes the composite available, and the selection is the single editor
    // given.
    assertEquals(SelectionState(composite, editor), withTimeout(5000) { selection.await() })
  }

  @Test
  fun `available composite without a selected editor has no selection`() = runBlocking {
    val composite = EditorComposite(file)
    composite.setEditors(emptyList())
    manager.setCurrentComposite(composite)
    // The composite is available but holds no editor, so the first emission is null.
    assertNull(withTimeout(5000) { manager.selectionFlow.first() })
  }

  @Test
  fun `a guest opens a file with an editor of each provider, selected, and the project is told`() = runBlocking {
    val opened = mutableListOf<FileEditorComposite>()
    project.messageBus.connect().subscribe(GuestFileEditorManagerListener.TOPIC, object : GuestFileEditorManagerListener {
      override fun fileOpened(composite: FileEditorComposite, isRequestedFromFrontend: Boolean) { opened.add(composite) }
      override fun fileClosed(file: VirtualFile) {}
    })
    // The provider is passed twice, and one editor per provider gives two editors in the
    // composite.
    val composite = manager.openFileAsync(file, FileEditorOpenOptions(), listOf(editor.provider, editor.provider), true)
    assertEquals(2, composite.allEditorsWithProviders.size)
    // fileOpened came once, for this composite.
    assertEquals(listOf(composite), opened)
    assertEquals(composite, withTimeout(5000) { manager.selectionFlow.first() }!!.composite)
    // the file already open keeps its composite
    assertSame(composite, manager.openFileAsync(file, FileEditorOpenOptions(requestFocus = true), listOf(editor.provider), false))
  }

  @Test
  fun `a file that no provider opens is closed again`() = runBlocking {
    val closed = mutableListOf<VirtualFile>()
    project.messageBus.connect().subscribe(GuestFileEditorManagerListener.TOPIC, object : GuestFileEditorManagerListener {
      override fun fileOpened(composite: FileEditorComposite, isRequestedFromFrontend: Boolean) {}
      override fun fileClosed(file: VirtualFile) { closed.add(file) }
    })
    // With no provider there is no editor, so the file is closed straight away and fileClosed
    // reports it.
    manager.openFileAsync(file, FileEditorOpenOptions(), emptyList(), true)
    assertEquals(listOf(file), closed)
    assertNull(withTimeout(5000) { manager.selectionFlow.first() })
  }

  @Test
  fun `closing the current file moves to another open one only when asked to`() = runBlocking {
    val other = object : VirtualFile() { override val path = "/Other.kt" }
    val first = manager.openFileAsync(file, FileEditorOpenOptions(), listOf(editor.provider), true)
    manager.openFileAsync(other, FileEditorOpenOptions(requestFocus = true), listOf(editor.provider), true)
    // Closing with true moves the selection to the other open file, here the first one.
    manager.closeFile(other, true)
    assertEquals(first, withTimeout(5000) { manager.selectionFlow.first() }!!.composite)
    // Other is opened again, so the close with false below starts from the same state as the close
    // with true.
    manager.openFileAsync(other, FileEditorOpenOptions(requestFocus = true), listOf(editor.provider), true)
    manager.closeFile(other, false)
    assertNull(withTimeout(5000) { manager.selectionFlow.first() }, "the first file stays open, but isn't selected")
  }
}
