/*
 * Decides whether a plugin id should be reported as installed on the backend: a plugin the user
 * installed counts at once, otherwise it must be installed and absent from the manager's
 * already-checked set.
 */
package com.jetbrains.rdserver.pluginsSync

import com.intellij.ide.plugins.InstalledPluginsState
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.util.lifetime.Lifetime

internal class BackendLanguagePluginsSyncManagerRegisterIsPluginInstalledOnBackendHandlerClosure : suspend (Lifetime, String) -> Boolean {
  override suspend operator fun invoke(lt: Lifetime, pluginId: String): Boolean {
    val pluginIdObj = PluginId.getId(pluginId)
    val wasInstalledByUser = InstalledPluginsState.getInstance().wasInstalled(pluginIdObj)
    // This check runs first, so user-installed plugins skip the already-checked filter below.
    if (wasInstalledByUser) {
      return true
    }

    val pluginIsInstalled = PluginManagerCore.isPluginInstalled(pluginIdObj)
    if (!pluginIsInstalled) {
      return false
    }

    // An installed plugin only counts while it has not been checked yet
    val pluginAlreadyChecked = pluginIdObj in BackendLanguagePluginsSyncManager.alreadyCheckedPlugins
    return !pluginAlreadyChecked
  }
}
