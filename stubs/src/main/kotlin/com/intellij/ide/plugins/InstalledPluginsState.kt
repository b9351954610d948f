// Stand-in for the IDE platform's record of the plug-ins that the user installed while the IDE runs.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId
import java.util.concurrent.ConcurrentHashMap

class InstalledPluginsState {
  private val installed = ConcurrentHashMap.newKeySet<PluginId>()

  /** Whether the user installed [pluginId] while the IDE runs (this stand-in installs none). */
  fun wasInstalled(pluginId: PluginId): Boolean = pluginId in installed

  companion object {
    private val instance = InstalledPluginsState()

    @JvmStatic
    fun getInstance(): InstalledPluginsState = instance
  }
}
