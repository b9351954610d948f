/*
 * Relays debugger stack-frame changes made under the local client to the process model's
 * changeFrame signal, gated by the follow-me flag.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSessionListener
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

class BackendFollowMeDebuggerSessionListenerSyncGuestWithHostClosure1x1 internal constructor(
  private val process: XDebugProcess,
  private val host: BackendDebuggerHost,
  private val info: BackendDebuggerHost.Companion.DebugProcessInfo,
) : XDebugSessionListener {
  // Forwards the host's current frame to the guest's debugger model.
  override fun stackFrameChanged() {
    val flag = FollowMeManager.getFlag()
    // Changes made on behalf of a non-local client are dropped here.
    if (!ClientId.isCurrentlyUnderLocalId) return
    val frame = process.session.currentStackFrame ?: return
    if (!flag) return
    // A missing frame, suspend context or active stack ends the call without firing.
    val activeExecutionStack = process.session.suspendContext?.activeExecutionStack ?: return
    val frameId = host.getOrCreateFrameId(activeExecutionStack, frame)
    info.model.changeFrame.fire(frameId)
  }
}
