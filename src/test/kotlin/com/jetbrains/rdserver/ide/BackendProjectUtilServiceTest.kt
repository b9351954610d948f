/*
 * Checks which client the project's ProjectUtilService.focusProjectWindow asks to focus its
 * window: the one whose ClientId is in the coroutine context of the call. The join helper opens a
 * session for a controlling client and records every value that client's
 * projectViewModel.focusProjectWindow signal receives, so each test compares that list with what
 * it expects. A call made without a client context, or for a client that joined no session in the
 * project, records nothing.
 */
package com.jetbrains.rdserver.ide

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ProjectUtilService
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.components.service
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.rdserver.session.joinOpenProject
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

class BackendProjectUtilServiceTest : HostApplicationTest() {

  /** Joins the open project as the controlling client [clientId] and gives what the host asks of the client's project window. */
  private fun join(clientId: ClientId): List<Boolean> {
    // The true argument joins the client as the controller, and clientLifetime bounds both the
    // session and the subscription below.
    val solution = joinOpenProject(clientId, true, clientLifetime).solution
    // The list is thread-safe, so values added from the signal's handler can be read by the test
    // thread.
    val asked = CopyOnWriteArrayList<Boolean>()
    solution.projectViewModel.focusProjectWindow.advise(clientLifetime) { asked.add(it) }
    return asked
  }

  @Test
  fun `the project window is focused on the client that the call works for`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val client = ClientId("controller")
    val asked = join(client)

    // asContextElement puts the client's id into the coroutine context, and the true passed here
    // is expected back as the single recorded value.
    runBlocking(client.asContextElement()) { project.service<ProjectUtilService>().focusProjectWindow(true) }

    assertEquals(listOf(true), asked)
  }

  @Test
  fun `the local user's window and a client without a session in the project are not asked of any client`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val asked = join(ClientId("controller"))

    // Called with no ClientId in context, as the local user.
    project.service<ProjectUtilService>().focusProjectWindow(false)
    // This client id never joined, so no session exists to ask.
    runBlocking(ClientId("left").asContextElement()) { project.service<ProjectUtilService>().focusProjectWindow(false) }

    assertEquals(emptyList<Boolean>(), asked)
  }
}
