/*
 * Checks that when the controller client opens a file through GuestFileEditorManager, the host's
 * own FileEditorManagerEx opens it too, while a plain guest's file stays closed on the host. The
 * files are bare VirtualFile objects with only a path, and the provider makes empty editors, so no
 * file contents or real editors are involved. The test waits for the project's startup coroutines
 * before any client opens a file.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.fileEditors.GuestFileEditorManager
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class FilesReopeningServiceTest : HostApplicationTest() {
  /**
   * Builds an empty FileEditor for any file, so opening never reads the file.
   */
  private val provider = object : FileEditorProvider { override fun createEditor(project: Project, file: VirtualFile) = object : FileEditor {} }

  /**
   * Only the path is overridden, so the two files differ by path alone.
   */
  private fun file(path: String) = object : VirtualFile() { override val path = path }

  @Test
  fun `a file that the controller opens is opened in the host's editors too, one that a guest opens is not`(@TempDir folder: Path) = runBlocking {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    // the project's activities, the reopening's start among them, have run
    waitFor { (project as ComponentManagerImpl).coroutineScope.coroutineContext.job.children.none() }
    val guestFile = file("/Guest.kt")
    val controllerFile = file("/Controller.kt")
    val editors = GuestFileEditorManager.getInstance(project)

    // withContext sets the current client for the call, which is how the manager learns who opens
    // the file.
    withContext(connectClient("guest").clientId.asContextElement()) {
      editors.openFileAsync(guestFile, FileEditorOpenOptions(), listOf(provider), true)
    }
    // isController = true is the only difference from the guest's connection.
    withContext(connectClient("controller", isController = true).clientId.asContextElement()) {
      editors.openFileAsync(controllerFile, FileEditorOpenOptions(), listOf(provider), true)
    }

    val hostEditors = FileEditorManagerEx.getInstanceEx(project)
    // The host opens the controller's file asynchronously, hence the wait; the guest's file is
    // checked only afterwards, when the host has had as long to open it.
    waitFor { hostEditors.isFileOpen(controllerFile) }
    assertFalse(hostEditors.isFileOpen(guestFile))
  }
}
