// Stand-in for the IDE platform's settings dialog as its pages reach it: the groups of pages, and the selection of a page.
package com.intellij.openapi.options.ex

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import javax.swing.JComponent

abstract class Settings(val groups: List<ConfigurableGroup>) {
  /** The page of the dialog whose display name is [name]. */
  fun find(name: String): Configurable? = groups.flatMap { it.configurables.asList() }.firstOrNull { it.displayName == name }

  abstract fun select(configurable: Configurable)

  /** [configurable], its component made first when [initializeUiComponentIfNotYet] asks for it. */
  abstract fun getConfigurableWithInitializedUiComponent(configurable: Configurable, initializeUiComponentIfNotYet: Boolean): Configurable

  companion object {
    @JvmField
    val KEY: DataKey<Settings> = DataKey.create("SettingsEditor")
  }
}

/** The panel of the settings dialog that shows one page at a time. */
object ConfigurableCardPanel {
  @JvmStatic
  fun createConfigurableComponent(configurable: Configurable): JComponent? = configurable.createComponent()
}
