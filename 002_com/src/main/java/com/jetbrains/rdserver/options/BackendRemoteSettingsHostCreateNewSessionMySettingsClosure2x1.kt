package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.Settings
import com.jetbrains.codeWithMe.model.RemoteSettingsSession

// The settings dialog as the pages of a session reach it: a page that it selects is selected on the client, and a page whose
// component it makes counts among those that may have changed.
internal class BackendRemoteSettingsHostCreateNewSessionMySettingsClosure2x1(
  private val backendSession: RemoteSettingsSession,
  private val host: BackendRemoteSettingsHost,
  private val probablyChangedConfigurables: MutableSet<UnnamedConfigurable>,
  groups: List<ConfigurableGroup>,
) : Settings(groups) {
  override fun select(configurable: Configurable) {
    backendSession.selectedConfigurableId.set(BackendConfigurablesStorage.idOf(configurable))
  }

  override fun getConfigurableWithInitializedUiComponent(configurable: Configurable, initializeUiComponentIfNotYet: Boolean): Configurable {
    if (host.getComponent(configurable, initializeUiComponentIfNotYet) != null) probablyChangedConfigurables.add(configurable)
    return configurable
  }
}
