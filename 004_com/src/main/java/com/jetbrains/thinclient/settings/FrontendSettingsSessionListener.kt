/*
 * Reacts to each project session the client starts by launching a coroutine on that session's
 * lifetime, handing it the lifetime, the project and the app session.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ComponentManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdclient.connection.ClientSessionListener

/** Binds the settings storage of each project that the client's session opens to the session's settings model. */
internal class FrontendSettingsSessionListener : ClientSessionListener {
  override fun projectSessionInitialized(lifetime: Lifetime, session: ClientProjectSession) {
    bindServiceWithModel(lifetime, session.project, session.appSession)
  }

  private fun bindServiceWithModel(lifetime: Lifetime, componentManager: ComponentManager, session: ClientAppSession) {
    // The work is tied to the lifetime, so ending the project session cancels it; the project goes
    // in only as a ComponentManager.
    lifetime.launch(block = FrontendSettingsSessionListenerBindServiceWithModelClosure(lifetime, componentManager, session))
  }
}
