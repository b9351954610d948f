package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** The debugger sessions of a shared project, by their id on the host. */
class DebuggerModel {
  val sessions: ViewableMap<Long, DebuggerSessionModel> = ViewableMap()
}

/** One debugger session as the client sees it. */
class DebuggerSessionModel {
  /** Where the debugged program stopped, or null while it runs. */
  val suspendContext: Property<SuspendContextModel?> = Property(null)

  /** The host picked the frame of this id: a guest who follows the host shows it too. */
  val changeFrame: Signal<Int> = Signal()
}

/** The stop of a debugged program that the client is shown. */
class SuspendContextModel
