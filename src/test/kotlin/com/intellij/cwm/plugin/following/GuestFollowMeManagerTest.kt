package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.userModel
import com.jetbrains.rdserver.core.clientService
import com.jetbrains.rdserver.session.joinOpenProject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class GuestFollowMeManagerTest : HostApplicationTest() {
  @Test
  fun `a client's user model mirrors the project's users until the telephony flag stops it`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val joined = joinOpenProject(ClientId("alice"), false, clientLifetime)
    val manager = joined.session.clientService<GuestFollowMeManager>()
    val model = joined.protocol.userModel
    assertTrue(manager.model === model)

    // the host's user properties are mirrored; FollowMeManager.getFlag() stays false, so a user without a call stops the
    // mirror at `telephonyProps!!` before the users and the following are mirrored
    waitFor { RdUserId(ClientId.localId.value) in model.userProperties }
    Thread.sleep(500)
    assertEquals(emptyMap<Any, Any>(), model.users.toMap())
  }
}
