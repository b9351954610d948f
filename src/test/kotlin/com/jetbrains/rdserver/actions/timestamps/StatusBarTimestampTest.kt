/*
 * Checks that a StatusBarTimestamp, given a guest session and an editor id, yields a
 * BackendMockStatusBar for the guest's project. That status bar's file editor is the one
 * registered under the id. The editor is registered through a BackendFileEditorSynchronizer bound
 * to a lifetime the test owns and later ends.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.FileEditorModel
import com.jetbrains.rd.ide.model.RdFileEditorCompositeId
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost
import com.jetbrains.rdserver.fileEditors.BackendFileEditorSynchronizer
import com.jetbrains.rdserver.session.joinOpenProject
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class StatusBarTimestampTest : HostApplicationTest() {

  @Test
  fun `a status bar timestamp gives the status bar of the guest's project, showing the editor its id names while shown`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val session = joinOpenProject(ClientId("guest"), false, clientLifetime).session
    val editor = object : FileEditor {}
    // Composite 1, editor 2: the same id goes to the synchronizer and to each timestamp.
    val id = RdFileEditorId(RdFileEditorCompositeId(1), 2)
    val editorLifetime = LifetimeDefinition()
    BackendFileEditorHost.setSynchronizer(editor, BackendFileEditorSynchronizer(session, editor, id, FileEditorModel(), editorLifetime))

    val statusBar = StatusBarTimestamp(session, id).getData() as BackendMockStatusBar
    assertSame(project, statusBar.project)
    assertSame(editor, statusBar.fileEditor)

    // Once the synchronizer's lifetime ends, the test expects a fresh timestamp to give a status
    // bar with no file editor.
    editorLifetime.terminate()
    assertNull((StatusBarTimestamp(session, id).getData() as BackendMockStatusBar).fileEditor)
  }
}
