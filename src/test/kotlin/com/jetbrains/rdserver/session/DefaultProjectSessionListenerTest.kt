/*
 * Checks that a client session started before the default project is touched gets that project in
 * its solution model's solutions, keyed by the project's rd project id. The solution arrives
 * asynchronously, so the test waits for the map to fill before comparing keys.
 */
package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rdserver.core.protocol
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DefaultProjectSessionListenerTest : HostApplicationTest() {
  @Test
  fun `the default project created while a client is connected is shared with the client`() {
    // The session starts before defaultProject is read, so the project is shared while the client
    // is connected.
    val client = startRemoteClientSession(ClientId("guest"), false, Protocol(), clientLifetime, QuietSessionSteps)
    val project = ProjectManager.getInstance().defaultProject
    val solutions = client.protocol.solutionModel.solutions
    waitFor { solutions.isNotEmpty() }
    // The key set holds exactly one id, the default project's, so no other project was shared.
    assertEquals(setOf(project.getOrCreateRdProjectId().value), solutions.keys)
  }
}
