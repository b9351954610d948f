package com.jetbrains.rdserver.debugger

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.frame.XSuspendContext
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.jetbrains.codeWithMe.model.DebuggerModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.session.QuietSessionSteps
import com.jetbrains.rdserver.session.startRemoteClientSession
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class BackendDebuggerHostTest : HostApplicationTest() {
  private val clientLifetime = LifetimeDefinition()

  @TempDir
  private lateinit var folder: Path

  @AfterEach
  fun endClient() = clientLifetime.terminate()

  private class Stop : XSuspendContext()

  /** A guest joins [project]; returns the debugger model of the project that it is shown, once its session has started. */
  private fun joinAsGuest(project: Project): DebuggerModel {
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
    assertTrue(started.await(10, TimeUnit.SECONDS), "the guest's session starts")
    return solution.debuggerModel
  }

  /** Starts a debug process in [project], as the debugger tells the project's listeners. */
  private fun startDebugging(project: Project): XDebugSessionImpl {
    val session = XDebugSessionImpl()
    project.messageBus.syncPublisher(XDebuggerManager.TOPIC).processStarted(object : XDebugProcess(session) {})
    return session
  }

  @Test
  fun `a guest is shown a debugger session of the project from its first stop, with where it stopped`() {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val model = joinAsGuest(project)
    val session = startDebugging(project)
    assertTrue(onEdt { model.sessions.isEmpty() }, "a session that hasn't stopped yet isn't shown")

    session.positionReached(Stop())
    waitFor { onEdt { model.sessions.values.singleOrNull()?.suspendContext?.value != null } }
  }

  @Test
  fun `a session that goes on is shown running, and its next stop in the same session model`() {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val model = joinAsGuest(project)
    val session = startDebugging(project)
    session.positionReached(Stop())
    waitFor { onEdt { model.sessions.values.singleOrNull()?.suspendContext?.value != null } }
    val sessionModel = onEdt { model.sessions.values.single() }
    val firstStop = onEdt { sessionModel.suspendContext.value }

    session.resume()
    waitFor { onEdt { sessionModel.suspendContext.value == null } }
    session.positionReached(Stop())
    waitFor { onEdt { sessionModel.suspendContext.value != null } }
    assertEquals(listOf(sessionModel), onEdt { model.sessions.values.toList() })
    assertNotSame(firstStop, onEdt { sessionModel.suspendContext.value })
  }
}
