package com.jetbrains.rdserver.ide

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.RecentProjectsManager
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendLastProjectsListenerTest : HostApplicationTest() {
  private fun connectClient(controller: Boolean): Protocol {
    val protocol = Protocol()
    val session = RemoteAppSessionImpl(ClientId(if (controller) "controller" else "guest"), controller, protocol)
    application.service<ClientSessionsManager>().registerAppSession(session, LifetimeDefinition())
    return protocol
  }

  @Test
  fun `the controlling client is asked to focus the window of the project active when the last projects were reopened`(@TempDir folder: Path) {
    val guest = connectClient(controller = false)
    val controller = connectClient(controller = true)
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!

    application.messageBus.syncPublisher(RecentProjectsManager.LAST_PROJECTS_TOPIC).lastProjectsReopened(project)

    assertEquals(project.rdProjectId, controller.solutionModel.focusProjectWindow.value)
    assertNull(guest.solutionModel.focusProjectWindow.value)
  }

  @Test
  fun `without a controlling client nothing is asked`(@TempDir folder: Path) {
    val guest = connectClient(controller = false)
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!

    application.messageBus.syncPublisher(RecentProjectsManager.LAST_PROJECTS_TOPIC).lastProjectsReopened(project)

    assertNull(guest.solutionModel.focusProjectWindow.value)
  }
}
