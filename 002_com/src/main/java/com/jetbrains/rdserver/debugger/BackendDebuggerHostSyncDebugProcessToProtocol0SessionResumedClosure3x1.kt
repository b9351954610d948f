/*
 * Runs when the debugger resumes and clears the published suspend context. A prior pause must have
 * created the session model, or the assertion throws.
 */
package com.jetbrains.rdserver.debugger

import com.jetbrains.codeWithMe.model.DebuggerSessionModel
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class BackendDebuggerHostSyncDebugProcessToProtocol0SessionResumedClosure3x1(
  private val sessionModel: AtomicReference<DebuggerSessionModel?>
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    sessionModel.get()!!.suspendContext.set(null)
  }
}
