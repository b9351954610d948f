package com.jetbrains.rdserver.externalSystem

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.externalSystem.autoimport.ExternalSystemProjectNotificationAware
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.externalSystemNotificationModel
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.session.QuietSessionSteps
import com.jetbrains.rdserver.session.startRemoteClientSession
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class BackendExternalSystemNotificationAwareHostTest : HostApplicationTest() {
  private val clientLifetime = LifetimeDefinition()

  @TempDir
  private lateinit var folder: Path

  @AfterEach
  fun endClient() = clientLifetime.terminate()

  @Test
  fun `a client is told whether the notice to reload the build files shows in its project`() {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val started = CountDownLatch(1)
    val steps = object : RemoteClientSessionListener by QuietSessionSteps {
      override fun clientProjectSessionPreloaded(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl, solution: Solution) =
        started.countDown()
    }
    val client = startRemoteClientSession(ClientId("guest"), false, Protocol(), clientLifetime, steps)
    val solutions = client.protocol.solutionModel.solutions
    waitFor { solutions.isNotEmpty() }
    val solution = solutions.values.single()
    solution.solutionLifecycle.readyForExtsRegistration.set(true)
    assertTrue(started.await(10, TimeUnit.SECONDS), "the client's session starts")
    val visible = solution.externalSystemNotificationModel.isNotificationVisible

    val notice = ExternalSystemProjectNotificationAware.getInstance(project)
    notice.setNotificationVisible(true)
    waitFor { onEdt { visible.value } }
    notice.setNotificationVisible(false)
    waitFor { onEdt { !visible.value } }
  }
}
