/*
 * Adapts a suspend (Lifetime, Int) callback so each call marks the captured debugger value through
 * the session's backend markers manager.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.frame.XValue
import com.jetbrains.rd.util.lifetime.Lifetime

internal class ClientCompositeNodeCreateValueModelClosure1x1x6(
  private val session: ClientProjectSession,
  private val process: XDebugProcess,
  private val xValue: XValue,
) : suspend (Lifetime, Int) -> Unit {
  override suspend fun invoke(lifetime: Lifetime, index: Int) {
    // The lifetime argument is unused, and the index is passed through unchanged.
    BackendValueMarkersManager.getInstance(session).markValue(process, xValue, index)
  }
}
