package com.jetbrains.rdserver.ide

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.impl.ProjectUtilService
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.session.QuietSessionSteps
import com.jetbrains.rdserver.session.startRemoteClientSession
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

class BackendProjectUtilServiceTest : HostApplicationTest() {
  private val clientLifetime = LifetimeDefinition()

  @AfterEach
  fun endClient() = clientLifetime.terminate()

  /** Joins [project] as the client [clientId] and gives what the host asks of the client's project window. */
  private fun join(project: Project, clientId: ClientId): List<Boolean> {
    val client = startRemoteClientSession(clientId, true, Protocol(), clientLifetime, QuietSessionSteps)
    val solutions = client.protocol.solutionModel.solutions
    waitFor { ClientSessionsManager.getProjectSession(project, clientId) != null }
    val solution: Solution = solutions.values.single()
    val asked = CopyOnWriteArrayList<Boolean>()
    solution.projectViewModel.focusProjectWindow.advise(clientLifetime) { asked.add(it) }
    return asked
  }

  @Test
  fun `the project window is focused on the client that the call works for`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val client = ClientId("controller")
    val asked = join(project, client)

    ClientId.withClientId(client) { project.service<ProjectUtilService>().focusProjectWindow(true) }

    assertEquals(listOf(true), asked)
  }

  @Test
  fun `the local user's window and a client without a session in the project are not asked of any client`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val asked = join(project, ClientId("controller"))

    project.service<ProjectUtilService>().focusProjectWindow(false)
    ClientId.withClientId(ClientId("left")) { project.service<ProjectUtilService>().focusProjectWindow(false) }

    assertEquals(emptyList<Boolean>(), asked)
  }
}
