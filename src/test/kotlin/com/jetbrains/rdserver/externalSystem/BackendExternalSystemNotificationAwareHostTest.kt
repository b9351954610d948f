/*
 * Checks that a guest's isNotificationVisible property follows the reload notice of
 * ExternalSystemProjectNotificationAware in the project it joined, both when the notice is shown
 * and when it is hidden.
 */
package com.jetbrains.rdserver.externalSystem

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.externalSystem.autoimport.ExternalSystemProjectNotificationAware
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.externalSystemNotificationModel
import com.jetbrains.rdserver.session.joinOpenProject
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendExternalSystemNotificationAwareHostTest : HostApplicationTest() {

  @Test
  fun `a client is told whether the notice to reload the build files shows in its project`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    // The property is taken before the notice changes, so each later change must reach it.
    val visible = joinOpenProject(ClientId("guest"), false, clientLifetime).solution.externalSystemNotificationModel.isNotificationVisible

    val notice = ExternalSystemProjectNotificationAware.getInstance(project)
    notice.setNotificationVisible(true)
    // Read on the EDT and polled, since the value reaches the guest's model after the call
    // returns.
    waitFor { onEdt { visible.value } }
    notice.setNotificationVisible(false)
    waitFor { onEdt { !visible.value } }
  }
}
