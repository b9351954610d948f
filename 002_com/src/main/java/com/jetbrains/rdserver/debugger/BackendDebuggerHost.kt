package com.jetbrains.rdserver.debugger

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSessionListener
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.XDebuggerManagerListener
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.cwm.plugin.following.BackendFollowMeDebuggerSessionListener
import com.jetbrains.codeWithMe.model.DebuggerModel
import com.jetbrains.codeWithMe.model.DebuggerSessionModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * Keeps the debugger sessions of the client's project [session] in step with the debugger model of the project that the client
 * is shown: each debug process that starts in the project is shown to the client from its first stop on, with where it stopped,
 * while the session lives.
 */
class BackendDebuggerHost(val session: ClientProjectSession) : LifetimedService() {
  private val model: DebuggerModel = session.protocolModel.debuggerModel
  // the event thread: the model changes one at a time, in the order the debugger told of them
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.EDT)

  init {
    val connection = session.project.messageBus.connect()
    connection.subscribe(XDebuggerManager.TOPIC, object : XDebuggerManagerListener {
      override fun processStarted(debugProcess: XDebugProcess) = syncDebugProcessToProtocol(debugProcess)
    })
    serviceLifetime.onTermination {
      connection.disconnect()
      scope.cancel()
    }
  }

  // the ids of the frames that the client was shown, by their stack and frame
  private val frameIds = ConcurrentHashMap<Pair<XExecutionStack, XStackFrame>, Int>()

  /** The id under which the client knows [frame] of [stack]: the same stack and frame give the same id. */
  fun getOrCreateFrameId(stack: XExecutionStack, frame: XStackFrame): Int = frameIds.computeIfAbsent(stack to frame) { frameIds.size }

  fun createSessionModel(debugProcess: XDebugProcess): DebuggerSessionModel = DebuggerSessionModel()

  /** Shows the client [sessionModel], under the id of [debugProcess]'s session in the project. */
  fun onSessionModelInitialized(sessionModel: DebuggerSessionModel, debugProcess: XDebugProcess) {
    val id = session.project.service<BackendDebuggerSessionHolder>().getOrCreateGlobalSessionId(debugProcess.session)
    model.sessions[id] = sessionModel
    BackendFollowMeDebuggerSessionListener.syncGuestWithHost(debugProcess, this, DebugProcessInfo(sessionModel))
  }

  private fun syncDebugProcessToProtocol(debugProcess: XDebugProcess) {
    val sessionModel = AtomicReference<DebuggerSessionModel?>()
    val listener = object : XDebugSessionListener {
      override fun sessionPaused() {
        scope.launch(block = BackendDebuggerHostSyncDebugProcessToProtocol0SessionPausedClosure3x1(sessionModel, this@BackendDebuggerHost, debugProcess))
      }

      override fun sessionResumed() {
        scope.launch(block = BackendDebuggerHostSyncDebugProcessToProtocol0SessionResumedClosure3x1(sessionModel))
      }
    }
    debugProcess.session.addSessionListener(listener)
    serviceLifetime.onTermination { debugProcess.session.removeSessionListener(listener) }
  }

  companion object {
    /** What the client is shown of one debug process: its session model. */
    class DebugProcessInfo(val model: DebuggerSessionModel)
  }
}
