/*
 * A suspendable task that listens to projectIsReady on the app session's settings model for the
 * service's lifetime. It ignores events for other projects and any value other than true, then
 * completes the service's endpointConnected signal.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.util.reactive.adviseUntil
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope

internal class BackendPerClientSettingsStorageServiceClosure2(
  private val project: Project,
  private val service: BackendPerClientSettingsStorageService
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The id is read once, so every event is compared against the same value.
    val rdProjectId = project.rdProjectId
    // Completes the endpoint once the frontend reports this project as ready
    service.appSession.protocol.settingsModel.projectIsReady.adviseUntil(service.serviceLifetime) { event ->
      if (event.newValueOpt != true || rdProjectId != event.key) return@adviseUntil false

      service.endpointConnected.complete(Unit)
      // Returning true ends the adviseUntil subscription, so the signal is completed at most once.
      return@adviseUntil true
    }
  }
}
