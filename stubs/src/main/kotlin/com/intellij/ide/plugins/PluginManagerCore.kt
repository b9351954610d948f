// Stand-in for the IDE platform's plug-in manager: the plug-ins installed are those whose META-INF/plugin.xml,
// with its <id>, the application has read.
package com.intellij.ide.plugins

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.extensions.PluginId
import java.util.concurrent.CompletableFuture

object PluginManagerCore {
  @JvmStatic
  fun isPluginInstalled(id: PluginId): Boolean =
    id.idString in (ApplicationManager.getApplication() as ComponentManagerImpl).descriptors.pluginIds

  /** The loaded plug-ins. */
  @JvmStatic
  fun getPlugins(): Array<IdeaPluginDescriptor> =
    (ApplicationManager.getApplication() as ComponentManagerImpl).descriptors.plugins.toTypedArray()

  /** The stand-in always runs from its built classes, never from the sources. */
  @JvmStatic
  fun isRunningFromSources(): Boolean = false

  /** The enabled plug-ins: the stand-in loads them all at the start and disables none. */
  fun getEnabledPluginRawList(): CompletableFuture<List<IdeaPluginDescriptor>> = CompletableFuture.completedFuture(getPlugins().toList())
}
