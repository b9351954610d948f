/*
 * Checks how the host passes on a reopening of the last projects, published on
 * RecentProjectsManager.LAST_PROJECTS_TOPIC, to connected clients. Only a controlling client gets
 * the reopened project's id, in the focusProjectWindow property of its solution model. A guest is
 * connected first, so the test can show that the guest stays untouched both before and after a
 * controller exists.
 */
package com.jetbrains.rdserver.ide

import com.intellij.ide.RecentProjectsManager
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdserver.core.protocol
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendLastProjectsListenerTest : HostApplicationTest() {
  /**
   * Connects a client named after its role and returns that client's protocol; the boolean is
   * passed on as whether the client controls the session.
   */
  private fun connect(controller: Boolean) = connectClient(if (controller) "controller" else "guest", controller).protocol

  @Test
  fun `the controlling client is asked to focus the window of the project active when the last projects were reopened`(@TempDir folder: Path) {
    val guest = connect(controller = false)
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    // Events are delivered through syncPublisher, so each assertion reads the clients' properties
    // right after the publishing call returns, without waiting.
    val reopened = application.messageBus.syncPublisher(RecentProjectsManager.LAST_PROJECTS_TOPIC)

    // without a controlling client nothing is asked
    reopened.lastProjectsReopened(project)
    assertNull(guest.solutionModel.focusProjectWindow.value)

    val controller = connect(controller = true)
    reopened.lastProjectsReopened(project)
    // The controller gets the project's rdProjectId, and the guest still holding null shows that
    // the request goes to the controller only.
    assertEquals(project.rdProjectId, controller.solutionModel.focusProjectWindow.value)
    assertNull(guest.solutionModel.focusProjectWindow.value)
  }
}
