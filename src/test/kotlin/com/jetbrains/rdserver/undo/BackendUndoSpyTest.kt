package com.jetbrains.rdserver.undo

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileWithId
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.patchEngineModel
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.io.path.writeText

class BackendUndoSpyTest : HostApplicationTest() {
  private fun changing(vararg files: VirtualFile?) = object : UndoableAction {
    override val affectedDocuments = files.map { object : DocumentReference { override val file = it } }.toTypedArray<DocumentReference>()
    override val isGlobal = false
  }

  @Test
  fun `each command of the project goes to a remote client as one patch, an action on no file of the client is left out`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val file = LocalFileSystem.getInstance().findFileByPath(folder.resolve("App.kt").apply { writeText("") }.toString())!!
    val protocol = Protocol()
    connectClient("guest", protocol = protocol)
    val patches = CopyOnWriteArrayList<RdPatch>()
    protocol.patchEngineModel.patches.advise(clientLifetime) { patches.add(it) }
    val undoManager = UndoManager.getInstance(project)

    CommandProcessor.getInstance().executeCommand(project, { undoManager.undoableActionPerformed(changing(file)) }, "Rename", "rename")
    CommandProcessor.getInstance().executeCommand(project, { undoManager.undoableActionPerformed(changing(null)) }, "Typing", EditorActionUtil.EDIT_COMMAND_GROUP)

    val projectId = project.getOrCreateRdProjectId()
    assertEquals(listOf(
      RdPatch(listOf(
        RdCmdItem(RdPatchCmdDescriptorStart("Rename", null, projectId)),
        RdCmdItem(RdPatchUndoableActionUpdate("NON_GLOBAL", listOf(RdFileId((file as VirtualFileWithId).id)), false, projectId)),
        RdCmdItem(RdPatchCmdDescriptorUpdate("Rename", RdStringGroupId("rename"), projectId)),
        RdCmdItem(RdPatchCmdDescriptorFinish(projectId)))),
      RdPatch(listOf(
        RdCmdItem(RdPatchCmdDescriptorStart("Typing", null, projectId)),
        RdCmdItem(RdPatchCmdDescriptorUpdate("Typing", RdEdtGroupId(), projectId)),
        RdCmdItem(RdPatchCmdDescriptorFinish(projectId)))),
    ), patches)
  }
}
