package com.jetbrains.rdserver.lang

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import kotlinx.coroutines.CoroutineScope

// Sends the project's extras to the client of the session
internal class BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1(private val session: ClientProjectSession,
                                                                                   private val model: ProjectExtrasModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    model.basePath.set(session.project.basePath)
  }
}
