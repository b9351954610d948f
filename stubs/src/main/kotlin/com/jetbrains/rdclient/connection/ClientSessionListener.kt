// Stand-in for the client platform's listener of the client's sessions with its host, told through the application's
// message bus once its session, and the session in each of its projects, is set up.
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime

interface ClientSessionListener {
  /** The client's session with its host is set up; [lifetime] lives while that session does. */
  fun appSessionInitialized(lifetime: Lifetime, appSession: ClientAppSession) {}

  /** The client's session in a project is set up; [lifetime] lives while that session does. */
  fun projectSessionInitialized(lifetime: Lifetime, session: ClientProjectSession) {}

  companion object {
    @JvmField
    val TOPIC: Topic<ClientSessionListener> = Topic(ClientSessionListener::class.java)
  }
}
