package com.intellij.cwm.guest

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rdserver.core.clientService
import com.jetbrains.rdserver.session.joinOpenProject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class GuestSessionServiceTest : HostApplicationTest() {
  @Test
  fun `a guest's session service is made when first asked for and stops at the start time's hidden lookup, a controller gets none`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    onEdt { FollowMeManager.getInstance(project) }
    val guest = joinOpenProject(ClientId("guest"), false, clientLifetime).session
    val error = assertThrows<Exception> { guest.clientService<GuestSessionService>() }
    val cause = generateSequence<Throwable>(error) { it.cause }.last()
    assertTrue(cause is NoSuchMethodException && "6088412924666418127" in cause.message!!, cause.toString())

    val controller = joinOpenProject(ClientId("controller"), true, clientLifetime).session
    assertEquals("no GuestSessionService for $controller", assertThrows<IllegalStateException> { controller.clientService<GuestSessionService>() }.message)
  }
}
