/*
 * Runs as a suspending block that ignores its coroutine scope: it looks up the frontend settings
 * storage service on the given component manager and hands it the settings model taken from the
 * session's protocol. The binding then lasts as long as the supplied lifetime.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.serviceNotFoundError
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.protocol
import kotlinx.coroutines.CoroutineScope

/**
 * Binds the frontend settings storage to the session's settings model
 * and unbinds it when the lifetime terminates.
 */
internal class FrontendSettingsSessionListenerBindServiceWithModelClosure(
  private val lifetime: Lifetime,
  private val componentManager: ComponentManager,
  private val session: ClientAppSession
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // If the lifetime has already ended, nothing is bound, so there is no binding left without an
    // unbind.
    if (lifetime.isNotAlive) return
    // A missing service raises the platform's service-not-found error instead of being skipped.
    val localSettings = componentManager.getService(FrontendSettingsStorageService::class.java)
                        ?: throw serviceNotFoundError(componentManager, FrontendSettingsStorageService::class.java)
    val protocol = session.protocol
    val settingsModel = protocol.settingsModel
    localSettings.bindWithModel(settingsModel)
    // Registered after binding so that ending the lifetime undoes exactly this binding.
    lifetime.onTermination { localSettings.unbindFromModel() }
  }
}
