package com.jetbrains.rdserver.settings

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.session.QuietSessionSteps
import com.jetbrains.rdserver.session.startRemoteClientSession
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class BackendPerClientSettingsStorageServiceTest : HostApplicationTest() {
  private val clientLifetime = LifetimeDefinition()

  @TempDir
  private lateinit var folder: Path

  @AfterEach
  fun endClient() = clientLifetime.terminate()

  @Test
  fun `a client's settings in a project are reached once the client reports that project as ready, not another`() {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val started = CompletableFuture<RemoteProjectSessionImpl>()
    val steps = object : RemoteClientSessionListener by QuietSessionSteps {
      override fun clientProjectSessionPreloaded(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl, solution: Solution) {
        started.complete(session)
      }
    }
    val client = startRemoteClientSession(ClientId("guest"), false, Protocol(), clientLifetime, steps)
    val solutions = client.protocol.solutionModel.solutions
    waitFor { solutions.isNotEmpty() }
    solutions.values.single().solutionLifecycle.readyForExtsRegistration.set(true)
    val service = started.get(10, TimeUnit.SECONDS).getService(BackendPerClientSettingsStorageService::class.java)!!
    val projectIsReady = client.protocol.settingsModel.projectIsReady
    val id = project.getOrCreateRdProjectId()

    projectIsReady[RdProjectId(id.value + 1)] = true
    projectIsReady[id] = false
    Thread.sleep(200)
    assertFalse(service.endpointConnected.isCompleted)

    projectIsReady[id] = true
    waitFor { service.endpointConnected.isCompleted }
  }
}
