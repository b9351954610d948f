package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.RdFileId

/** One value of a debugger tree as the client sees it. */
class DebuggerValueModel {
  /** Marks the value with the client's marker of the given index. */
  val markValue: RdCall<Int, Unit> = RdCall()

  /** Takes the client's marker of the given index off the value. */
  val unmarkValue: RdCall<Int, Unit> = RdCall()

  /** Asks the value where in the source its inline data goes; it answers through the callback the client hands. */
  val computeInlineDebuggerData: RdCall<InlineDebuggerDataCallback, Unit> = RdCall()
}

/** The client's side of one request for a value's inline data: each source position is told as it is found. */
class InlineDebuggerDataCallback {
  val computed: RdCall<SourcePositionModel, Unit> = RdCall()
}

/** A line (from 0) of a file, as the client is shown it. */
data class SourcePositionModel(val fileId: RdFileId, val line: Int)
