/*
 * Wraps a lookup of the project's synchronous message-bus publisher for the guest editor listener
 * topic in a suspend function object.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

internal class GuestFileEditorManagerOpenFileAsyncPublisherDeferredClosure(
  private val project: Project,
) : suspend (CoroutineScope) -> GuestFileEditorManagerListener {
  /**
   * The scope is unused, and each call asks the message bus again instead of caching the
   * publisher.
   */
  override suspend fun invoke(scope: CoroutineScope): GuestFileEditorManagerListener {
    return project.messageBus.syncPublisher(GuestFileEditorManagerListener.TOPIC)
  }
}
