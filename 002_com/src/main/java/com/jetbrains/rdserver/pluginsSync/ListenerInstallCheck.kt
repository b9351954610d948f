package com.jetbrains.rdserver.pluginsSync

import com.intellij.openapi.extensions.PluginId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ListenerInstallCheck(
    private val pluginSync: BackendLanguagePluginsSyncManager,
    private val scope: CoroutineScope
) {

    fun install(pluginId: PluginId) {
        scope.launch {
            val isInstalledOnClient = pluginSync.pluginSync.isPluginInstalledOnClient.startSuspending(pluginId.idString)
            if (isInstalledOnClient) return@launch

            BackendLanguagePluginsSyncManager.alreadyCheckedPlugins.add(pluginId)

            // The client does not have the plugin, so the backend install is reported as finished
            pluginSync.pluginSync.installOnBackendFinished.fire(pluginId.idString)
        }
    }
}
