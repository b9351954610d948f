package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.ProjectManager
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XSuspendContext
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.jetbrains.rdserver.session.joinOpenProject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendFollowMeDebuggerSessionListenerTest : HostApplicationTest() {
  @Test
  fun `the host's frame choice reaches a guest's session model only behind the follow flag`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    onEdt { FollowMeManager.getInstance(project) }
    val model = joinOpenProject(ClientId("guest"), false, clientLifetime).solution.debuggerModel
    val session = XDebugSessionImpl()
    project.messageBus.syncPublisher(XDebuggerManager.TOPIC).processStarted(object : XDebugProcess(session) {})
    val stack = object : XExecutionStack() {}
    session.positionReached(object : XSuspendContext() {
      override val activeExecutionStack = stack
    })
    waitFor { onEdt { model.sessions.values.singleOrNull()?.suspendContext?.value != null } }
    val frames = mutableListOf<Int>()
    onEdt { model.sessions.values.single().changeFrame.advise(clientLifetime) { frames.add(it) } }

    // the local user picks a frame: FollowMeManager.getFlag() stays false, so the guest's model is not told
    session.setCurrentStackFrame(object : XStackFrame() {})
    assertEquals(emptyList<Int>(), frames)
  }
}
