package com.intellij.cwm.plugin.diagnostics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rdserver.diagnostics.sendLogWhenAsked
import com.jetbrains.rdserver.diagnostics.zipEntries
import com.jetbrains.rdserver.session.joinOpenProject
import com.jetbrains.thinclient.unattendedHost.AnsweredDialogs
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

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
    guest.sendLogWhenAsked("the guest's log")
    assertTrue(isOffered(project))
    AnsweredDialogs.shown.clear()

    action.actionPerformed(AnActionEvent(project))

    waitFor { AnsweredDialogs.shown.isNotEmpty() }
    val entries = zipEntries(File(AnsweredDialogs.shown.single()!!).inputStream())
    assertEquals(mapOf("idea.log" to "the host's log", "guest/client.log" to "the guest's log"), entries)
  }
}
