package com.intellij.cwm.actions

import com.intellij.cwm.lobby.startup.LobbyUrlStartupActivity
import com.intellij.diagnostic.LogMessage
import com.intellij.diagnostic.MessagePool
import com.intellij.diagnostic.MessagePoolListener
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class CodeWithMeActionTest : HostApplicationTest() {
  @Test
  fun `without a licence the collaboration is not offered and its start activity does nothing`(@TempDir folder: Path) {
    val event = AnActionEvent(presentation = Presentation())
    ActionManager.getInstance().getAction("CodeWithMe")!!.update(event)
    assertFalse(event.presentation.isVisible)

    val errors = mutableListOf<LogMessage>()
    val listener = object : MessagePoolListener {
      override fun newEntryAdded(message: LogMessage) {
        // other activities of the project may report meanwhile
        if (message.throwable.stackTrace.any { it.className.startsWith(LobbyUrlStartupActivity::class.java.name) }) errors.add(message)
      }
    }
    MessagePool.getInstance().addListener(listener)
    try {
      val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
      val activity = ExtensionPointName<ProjectActivity>("com.intellij.postStartupActivity").extensionList
        .filterIsInstance<LobbyUrlStartupActivity>().single()
      runBlocking { activity.execute(project) }
      assertEquals(emptyList<LogMessage>(), errors)
    }
    finally {
      MessagePool.getInstance().removeListener(listener)
    }
  }
}
