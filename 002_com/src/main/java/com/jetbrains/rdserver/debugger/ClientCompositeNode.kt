package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.frame.XValue
import com.jetbrains.codeWithMe.model.DebuggerValueModel
import com.jetbrains.codeWithMe.model.InlineDebuggerDataCallback

/** A node of [process]'s debugger tree that the client of [session] is shown: each value added under it gets its model. */
class ClientCompositeNode(private val session: ClientProjectSession, private val process: XDebugProcess) {
  /** The model of [xValue] that the client is shown: the client marks and unmarks the value and asks for its inline data through it. */
  fun createValueModel(xValue: XValue): DebuggerValueModel {
    val model = DebuggerValueModel()
    model.markValue.set(ClientCompositeNodeCreateValueModelClosure1x1x6(session, process, xValue))
    model.unmarkValue.set(ClientCompositeNodeCreateValueModelClosure1x1x7(session, process, xValue))
    model.computeInlineDebuggerData.set { callback: InlineDebuggerDataCallback ->
      xValue.computeInlineDebuggerData(ClientCompositeNodeCreateValueModelClosure1x1x8x1(session, callback))
    }
    return model
  }
}
