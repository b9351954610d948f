package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.frame.XSuspendContext
import com.jetbrains.codeWithMe.model.SuspendContextModel

/** The model of this stop of [debugProcess] that the client of [session] is shown. */
internal fun XSuspendContext.createSuspendContextModel(session: ClientProjectSession, debugProcess: XDebugProcess): SuspendContextModel =
  SuspendContextModel()
