/*
 * In a coroutine on the given scope, asks the client whether a plugin is installed there and, if
 * so, marks it checked and signals that the backend uninstall finished.
 */
package com.jetbrains.rdserver.pluginsSync

import com.intellij.openapi.extensions.PluginId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ListenerUninstallCheck(
    private val pluginSync: BackendLanguagePluginsSyncManager,
    private val scope: CoroutineScope
) {

    fun uninstall(pluginId: PluginId) {
        scope.launch {
            val isInstalledOnClient = pluginSync.pluginSync.isPluginInstalledOnClient.startSuspending(pluginId.idString)
            // A plugin missing from the client leaves the shared set unchanged and fires nothing.
            if (!isInstalledOnClient) return@launch

            BackendLanguagePluginsSyncManager.alreadyCheckedPlugins.add(pluginId)

            // The client still has the plugin, so the backend uninstall is reported as finished
            pluginSync.pluginSync.uninstallOnBackendFinished.fire(pluginId.idString)
        }
    }
}
