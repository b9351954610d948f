package com.jetbrains.rdserver.pluginsSync

import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.LanguagePluginsSyncModel
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the host's language plug-ins in step with those of one remote client over [pluginSync]: answers the client whether
 * a plug-in is installed on the host, and, once a plug-in is installed on or uninstalled from the host, checks whether the
 * client has it.
 */
class BackendLanguagePluginsSyncManager(val pluginSync: LanguagePluginsSyncModel, private val scope: CoroutineScope) {
  init {
    registerIsPluginInstalledOnBackendHandler()
  }

  private fun registerIsPluginInstalledOnBackendHandler() {
    pluginSync.isPluginInstalledOnBackend.set(BackendLanguagePluginsSyncManagerRegisterIsPluginInstalledOnBackendHandlerClosure())
  }

  /** Called once [pluginId] has been installed on the host. */
  fun pluginInstalled(pluginId: PluginId) {
    ListenerInstallCheck(this, scope).install(pluginId)
  }

  /** Called once [pluginId] has been uninstalled from the host. */
  fun pluginUninstalled(pluginId: PluginId) {
    ListenerUninstallCheck(this, scope).uninstall(pluginId)
  }

  companion object {
    /** The plug-ins whose install on or uninstall from the host has been checked against a client. */
    val alreadyCheckedPlugins: MutableSet<PluginId> = ConcurrentHashMap.newKeySet()

    /** Where a client's session keeps its manager. */
    val sessionKey: Key<BackendLanguagePluginsSyncManager> = Key.create("rdserver.pluginsSync.manager")
  }
}
