package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup

// The pages of a session's storage as the one group of its settings.
internal class BackendRemoteSettingsHostCreateNewSessionGroupClosure2x1(
  private val storage: BackendConfigurablesStorage,
) : ConfigurableGroup {
  override val configurables: Array<Configurable> get() = storage.configurables.toTypedArray()
}
