/*
 * Forwards every entry added to the IDE message pool into an unbounded shared flow. For each
 * client session whose logger model is created, it starts a coroutine bound to that session's
 * lifetime, and that coroutine collects the flow for the model. The pool listener is added when
 * the service is created and removed when it is disposed.
 */
package com.jetbrains.rdserver.unattendedHost.logs

import com.intellij.diagnostic.LogMessage
import com.intellij.diagnostic.MessagePool
import com.intellij.diagnostic.MessagePoolListener
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.ide.model.loggers.LoggerModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.protocol.ProtocolExtListener
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

private val logger = Logger.getInstance(BackendMessagePoolExporter::class.java)

/** Hands the errors reported in the host's message pool on to the clients, each through its logger model. */
@Service
class BackendMessagePoolExporter : Disposable {
  // There is no replay, so a collector sees only entries emitted after it subscribes; the huge
  // extra buffer lets tryEmit succeed without suspending while a collector lags.
  private val messages = MutableSharedFlow<LogMessage>(extraBufferCapacity = Int.MAX_VALUE)

  /** The errors reported from now on. */
  val messageFlow: SharedFlow<LogMessage> = messages.asSharedFlow()

  private val poolListener = object : MessagePoolListener {
    override fun newEntryAdded(message: LogMessage) {
      // This non-suspending emit is usable from a plain callback; if no collector is subscribed,
      // the entry is discarded.
      messages.tryEmit(message)
    }
  }

  init {
    MessagePool.getInstance().addListener(poolListener)
  }

  override fun dispose() {
    MessagePool.getInstance().removeListener(poolListener)
  }

  companion object {
    val instance: BackendMessagePoolExporter
      get() = service()
  }

  /** Starts handing the reported errors to a client once the client's logger model is created. */
  class MyLoggerExtListener : ProtocolExtListener<LoggerModel>(LoggerModel::class) {
    override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: LoggerModel) {
      logger.debug { "reported errors go to ${session.clientId}" }
      // UNDISPATCHED runs the coroutine on this thread up to its first suspension, so collection
      // subscribes before this method returns; the coroutine ends with the lifetime.
      lifetime.launch(Dispatchers.Default, CoroutineStart.UNDISPATCHED) {
        BackendMessagePoolExporterMyLoggerExtListenerExtensionCreatedClosure(model).invoke(this)
      }
    }
  }
}
