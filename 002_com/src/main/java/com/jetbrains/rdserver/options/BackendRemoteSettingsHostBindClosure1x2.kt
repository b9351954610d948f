package com.jetbrains.rdserver.options

import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor

// Refreshes the settings model when a plug-in, with its pages, comes or goes.
internal class BackendRemoteSettingsHostBindClosure1x2(
  private val host: BackendRemoteSettingsHost,
) : DynamicPluginListener {
  override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {
    host.requestRefresh()
  }

  override fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {
    host.requestRefresh()
  }
}
