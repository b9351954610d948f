package com.intellij.cwm.plugin.diagnostics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.ide.model.FileTransmission
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.fileTransmissionModel
import com.jetbrains.rdserver.session.joinOpenProject
import com.jetbrains.thinclient.unattendedHost.AnsweredDialogs
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

class CWMBackendCollectZippedLogsWithRemoteActionTest : HostApplicationTest() {
  private val action get() = ActionManager.getInstance().getAction("CWMBackendCollectZippedLogsWithRemote")!!

  private fun isOffered(project: Project) = AnActionEvent(project).also(action::update).presentation.run { isEnabled && isVisible }

  @AfterEach
  fun clearPaths() {
    System.clearProperty("idea.log.path")
  }

  @Test
  fun `the host's logs are zipped with those of its remote clients, which the action is offered only with`(@TempDir folder: Path) {
    val logs = Files.createDirectories(folder.resolve("log"))
    Files.writeString(logs.resolve("idea.log"), "the host's log")
    System.setProperty("idea.log.path", logs.toString())
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.resolve("project").toString())!!
    assertFalse(isOffered(project))

    val guest = joinOpenProject(ClientId("guest"), false, clientLifetime).protocol
    guest.codeWithMeDiagnosticsModel.getLog.set { _: Unit ->
      val request = FileTransmissionRequest("guest-logs.zip", UUID.randomUUID())
      val archive = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("client.log")); it.write("the guest's log".toByteArray()) }
      }
      guest.fileTransmissionModel.transmitFileToHost.startSuspending(FileTransmission(request, archive.toByteArray()))
      request
    }
    assertTrue(isOffered(project))
    AnsweredDialogs.shown.clear()

    action.actionPerformed(AnActionEvent(project))

    waitFor { AnsweredDialogs.shown.isNotEmpty() }
    val entries = ZipInputStream(File(AnsweredDialogs.shown.single()!!).inputStream()).use { zip ->
      generateSequence { zip.nextEntry }.associate { it.name to zip.readBytes().decodeToString() }
    }
    assertEquals(mapOf("idea.log" to "the host's log", "guest/client.log" to "the guest's log"), entries)
  }
}
