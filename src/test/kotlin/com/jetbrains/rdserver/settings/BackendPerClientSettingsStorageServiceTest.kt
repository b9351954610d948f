/*
 * Checks that a client's per-client settings service connects its endpoint only when the client's
 * projectIsReady map marks the opened project's id true. An unrelated id set to true and the right
 * id set to false must leave endpointConnected incomplete; only switching the right id to true
 * completes it.
 */
package com.jetbrains.rdserver.settings

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rdserver.session.joinOpenProject
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendPerClientSettingsStorageServiceTest : HostApplicationTest() {

  @Test
  fun `a client's settings in a project are reached once the client reports that project as ready, not another`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val client = joinOpenProject(ClientId("guest"), false, clientLifetime)
    val service = client.session.getService(BackendPerClientSettingsStorageService::class.java)!!
    val projectIsReady = client.protocol.settingsModel.projectIsReady
    val id = project.getOrCreateRdProjectId()

    // An id one above the project's, e.g. 6 for 5, belongs to another project, so its readiness
    // must be ignored.
    projectIsReady[RdProjectId(id.value + 1)] = true
    projectIsReady[id] = false
    // A fixed 200 ms pause gives a wrong reaction time to happen before the test asserts that it
    // did not.
    Thread.sleep(200)
    assertFalse(service.endpointConnected.isCompleted)

    projectIsReady[id] = true
    waitFor { service.endpointConnected.isCompleted }
  }
}
