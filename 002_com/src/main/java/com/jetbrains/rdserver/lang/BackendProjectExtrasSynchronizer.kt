package com.jetbrains.rdserver.lang

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import com.jetbrains.codeWithMe.model.projectExtrasModel
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.protocol.ProtocolExtListener

/** Keeps the extras of each project that a client has a session in (its [ProjectExtrasModel]) in sync while the session lives. */
class BackendProjectExtrasSynchronizer : ProtocolExtListener<Solution>(Solution::class) {
  override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: Solution) {
    val projectSession = session.projectSessions.firstOrNull { it.protocolModel === model } ?: return
    projectSessionInitialized(lifetime, projectSession, model.projectExtrasModel)
  }

  fun projectSessionInitialized(lifetime: Lifetime, session: ClientProjectSession, model: ProjectExtrasModel) {
    lifetime.launch { BackendProjectExtrasSynchronizerProjectSessionInitializedClosure(session, model).invoke(this) }
  }
}
