/*
 * Relays inline-debugger position results to a protocol model callback, converting each position
 * to its model form first.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.util.getApplication
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.frame.XInlineDebuggerDataCallback
import com.jetbrains.codeWithMe.model.InlineDebuggerDataCallback

class ClientCompositeNodeCreateValueModelClosure1x1x8x1 internal constructor(
  private val session: ClientProjectSession,
  private val callbackModel: InlineDebuggerDataCallback,
) : XInlineDebuggerDataCallback() {
  override fun computed(position: XSourcePosition?) {
    // Conversion and signalling are deferred to the application's event thread through
    // invokeLater, so they run after this method returns.
    getApplication().invokeLater {
      // A null position, or one that toModel maps to null, never fires computed.
      if (position == null) return@invokeLater
      callbackModel.computed.start(
        toModel(position, session.appSession) ?: return@invokeLater,
      )
    }
  }
}
