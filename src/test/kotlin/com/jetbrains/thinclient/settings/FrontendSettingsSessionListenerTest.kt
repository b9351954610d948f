/*
 * Checks that publishing a project session's start on ClientSessionListener.TOPIC makes the host's
 * per-client settings storage see its endpoint connected, and that ending that session's lifetime
 * removes the project's rd id from the settings model's projectIsReady. The order matters: the
 * project and the guest's joined client exist first, the local session then gets the joined
 * protocol, and only then is the event published.
 */
package com.jetbrains.thinclient.settings

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.clientProtocolKey
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdserver.session.joinOpenProject
import com.jetbrains.rdserver.settings.BackendPerClientSettingsStorageService
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class FrontendSettingsSessionListenerTest : HostApplicationTest() {
  @Test
  fun `a project session on the client reports its project ready to the host's settings storage until the session ends`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val client = joinOpenProject(ClientId("guest"), false, clientLifetime)
    val hostStorage = client.session.getService(BackendPerClientSettingsStorageService::class.java)!!

    // As the client's connection: the client's session talks to the host over the joined protocol, and its project session starts.
    application.getService(ClientSessionsManager::class.java).localSession.putUserData(clientProtocolKey, client.protocol)
    val projectSession = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    // The test owns this lifetime rather than using the client's, so terminating it ends only this
    // project session while the joined client stays.
    val sessionLifetime = LifetimeDefinition()
    application.messageBus.syncPublisher(ClientSessionListener.TOPIC).projectSessionInitialized(sessionLifetime, projectSession)

    waitFor { hostStorage.endpointConnected.isCompleted }

    sessionLifetime.terminate()
    waitFor { project.rdProjectId !in client.protocol.settingsModel.projectIsReady }
  }
}
