package com.intellij.cwm.plugin.following

import com.intellij.xdebugger.XDebugProcess
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

/** Keeps a guest who follows the host on the frame that the host picks in each debugger session that the guest is shown. */
object BackendFollowMeDebuggerSessionListener {
  /** From now on, while [host]'s client stays, the host's frame changes in [process] go to the client's [info]. */
  fun syncGuestWithHost(process: XDebugProcess, host: BackendDebuggerHost, info: BackendDebuggerHost.Companion.DebugProcessInfo) {
    val listener = BackendFollowMeDebuggerSessionListenerSyncGuestWithHostClosure1x1(process, host, info)
    process.session.addSessionListener(listener)
    host.serviceLifetime.onTermination { process.session.removeSessionListener(listener) }
  }
}
