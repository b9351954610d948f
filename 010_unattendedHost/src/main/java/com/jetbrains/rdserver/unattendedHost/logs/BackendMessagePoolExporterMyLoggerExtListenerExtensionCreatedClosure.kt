package com.jetbrains.rdserver.unattendedHost.logs

import com.jetbrains.ide.model.loggers.LoggerModel
import kotlinx.coroutines.CoroutineScope

internal class BackendMessagePoolExporterMyLoggerExtListenerExtensionCreatedClosure(private val model: LoggerModel) : suspend (CoroutineScope) -> Unit {
  // Collects the shared message flow for as long as the coroutine lives, passing messages on to the model
  override suspend fun invoke(scope: CoroutineScope) {
    BackendMessagePoolExporter.instance.messageFlow.collect(BackendMessagePoolExporterMyLoggerExtListenerExtensionCreatedClosure1x1(model))
  }
}
