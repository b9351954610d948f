/*
 * Follows one debugger session from its start to its second stop, as a guest sees it in the
 * DebuggerModel of the project it joined. The session starts when processStarted is published on
 * the project's bus, stops through positionReached and goes on through resume. Model state is read
 * on the EDT and awaited with waitFor, because the guest's model changes only after the host's
 * events.
 */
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
import com.jetbrains.rdserver.session.joinOpenProject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendDebuggerHostTest : HostApplicationTest() {

  @TempDir
  private lateinit var folder: Path

  /**
   * An empty suspend context; each Stop is a new object, so the two stops can be told apart.
   */
  private class Stop : XSuspendContext()

  /** A guest joins the open project; returns the debugger model of the project that it is shown, once its session has started. */
  private fun joinAsGuest(): DebuggerModel =
    joinOpenProject(ClientId("guest"), false, clientLifetime).solution.debuggerModel

  /** Starts a debug process in [project], as the debugger tells the project's listeners. */
  private fun startDebugging(project: Project): XDebugSessionImpl {
    val session = XDebugSessionImpl()
    project.messageBus.syncPublisher(XDebuggerManager.TOPIC).processStarted(object : XDebugProcess(session) {})
    return session
  }

  @Test
  fun `a guest is shown a debugger session from its first stop, running when it goes on, and its next stop in the same session model`() {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val model = joinAsGuest()
    val session = startDebugging(project)
    // Read straight after the start, before any stop, so the model must still have no session.
    assertTrue(onEdt { model.sessions.isEmpty() }, "a session that hasn't stopped yet isn't shown")
    session.positionReached(Stop())
    waitFor { onEdt { model.sessions.values.singleOrNull()?.suspendContext?.value != null } }
    val sessionModel = onEdt { model.sessions.values.single() }
    val firstStop = onEdt { sessionModel.suspendContext.value }

    session.resume()
    // After resume, the same session model loses its suspend context; the session itself stays.
    waitFor { onEdt { sessionModel.suspendContext.value == null } }
    session.positionReached(Stop())
    waitFor { onEdt { sessionModel.suspendContext.value != null } }
    // There is still one session and the same model object, now holding a different suspend
    // context.
    assertEquals(listOf(sessionModel), onEdt { model.sessions.values.toList() })
    assertNotSame(firstStop, onEdt { sessionModel.suspendContext.value })
  }
}
