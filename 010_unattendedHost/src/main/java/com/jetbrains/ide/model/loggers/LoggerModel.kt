package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal

/** An error reported on the host, as the client gets it: its message and the text of what was thrown. */
data class RdLogMessage(val message: String?, val throwableText: String)

/** The errors reported on the host that host and client share: the host fires each one to the client. */
class LoggerModel {
  val message: Signal<RdLogMessage> = Signal()
}

val IProtocol.loggerModel: LoggerModel
  get() = getOrCreateExtension(LoggerModel::class) { LoggerModel() }
