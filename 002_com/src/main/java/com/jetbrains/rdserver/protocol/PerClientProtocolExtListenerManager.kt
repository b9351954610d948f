package com.jetbrains.rdserver.protocol

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocol

/** Hands the models created on one client's protocol to the listeners registered for them, while the client's [lifetime] lives. */
class PerClientProtocolExtListenerManager(private val session: ClientAppSession, private val lifetime: Lifetime) {
  /** From now on tells the listeners of each model on the session's protocol: those created already, then each new one. */
  fun startDeliveringMessages() {
    session.protocol.viewExtensions(lifetime) { model ->
      ProtocolExtListener.EP_NAME.extensionList.forEach { it.deliver(lifetime, session, model) }
    }
  }

  /** Tells the listeners of the model of a project that the client works in, its [solution], while [projectSession] lives. */
  fun startDeliveringMessages(projectSession: RemoteProjectSessionImpl, solution: Solution) {
    ProtocolExtListener.EP_NAME.extensionList.forEach { it.deliver(projectSession.lifetime, session, solution) }
  }
}
