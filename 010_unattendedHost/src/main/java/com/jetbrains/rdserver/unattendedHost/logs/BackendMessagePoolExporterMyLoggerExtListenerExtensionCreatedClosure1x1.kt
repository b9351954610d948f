/*
 * Forwards each LogMessage collected from a flow to the logger model's message signal, sending the
 * text together with the throwable's stack trace rendered by stackTraceToString.
 */
package com.jetbrains.rdserver.unattendedHost.logs

import com.intellij.diagnostic.LogMessage
import com.jetbrains.ide.model.loggers.LoggerModel
import com.jetbrains.ide.model.loggers.RdLogMessage
import kotlinx.coroutines.flow.FlowCollector

/** Fires each reported error to the client's logger model. */
internal class BackendMessagePoolExporterMyLoggerExtListenerExtensionCreatedClosure1x1(private val model: LoggerModel) : FlowCollector<LogMessage> {
  override suspend fun emit(value: LogMessage) {
    model.message.fire(RdLogMessage(value.message, value.throwable.stackTraceToString()))
  }
}
