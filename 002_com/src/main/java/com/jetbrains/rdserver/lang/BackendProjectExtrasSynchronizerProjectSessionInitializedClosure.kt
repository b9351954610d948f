/*
 * Wraps a session and its project extras model as a suspend function that runs the synchronization
 * block under supervisorScope.
 */
package com.jetbrains.rdserver.lang

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.supervisorScope

// Runs the project extras synchronization for a session inside a supervisor scope
internal class BackendProjectExtrasSynchronizerProjectSessionInitializedClosure(private val session: ClientProjectSession,
                                                                                private val model: ProjectExtrasModel) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // A failing child there does not cancel its siblings; the call returns once all children
    // finish.
    supervisorScope(BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1(session, model))
  }
}
