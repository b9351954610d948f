/*
 * Runs when the debugger pauses. It makes sure a protocol session model exists, then publishes a
 * model of the current suspend context on it. The model sits in an AtomicReference that the resume
 * closure shares.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.xdebugger.XDebugProcess
import com.jetbrains.codeWithMe.model.DebuggerSessionModel
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class BackendDebuggerHostSyncDebugProcessToProtocol0SessionPausedClosure3x1(
  private val sessionModel: AtomicReference<DebuggerSessionModel?>,
  private val host: BackendDebuggerHost,
  private val debugProcess: XDebugProcess,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The session model is created lazily on the first pause
    if (sessionModel.get() == null) {
      sessionModel.set(host.createSessionModel(debugProcess))
      // The host is notified only after the reference is set, so the non-null read here succeeds.
      host.onSessionModelInitialized(sessionModel.get()!!, debugProcess)
    }
    // A current suspend context is required here; if there is none, the assertion throws.
    val suspendContext = debugProcess.session.suspendContext!!
    val suspendContextModel = suspendContext.createSuspendContextModel(host.session, debugProcess)

    sessionModel.get()!!.suspendContext.set(suspendContextModel)
  }
}
