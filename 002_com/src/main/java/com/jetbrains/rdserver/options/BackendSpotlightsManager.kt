package com.jetbrains.rdserver.options

import com.intellij.openapi.application.EDT
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.Component
import java.awt.Container
import java.util.concurrent.ConcurrentHashMap
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JLabel

/**
 * Finds the text that the client's user searches the settings for in the components of the pages that the client opened, and
 * tells the session the pages that hold it, for the client to put in the spotlight.
 */
internal class BackendSpotlightsManager(
  project: Project?,
  groups: List<ConfigurableGroup>,
  private val session: RemoteSettingsSession,
  lifetime: Lifetime,
  private val scope: CoroutineScope,
) {
  private val components = ConcurrentHashMap<Configurable, JComponent>()

  init {
    session.searchText.advise(lifetime) { scope.launch(Dispatchers.EDT) { updateSpotlights() } }
  }

  /** Searches [component] of [configurable] while [lifetime] lives. */
  fun installSpotlightPainter(component: JComponent, configurable: Configurable, lifetime: Lifetime) {
    lifetime.bracketIfAlive({ components[configurable] = component }, { components.remove(configurable) })
    scope.launch(Dispatchers.EDT) { updateSpotlights() }
  }

  private fun updateSpotlights() {
    val text = session.searchText.value
    session.matchingConfigurableIds.set(
      if (text.isBlank()) emptySet()
      else components.filter { (_, component) -> holds(component, text) }.keys.mapTo(HashSet(), BackendConfigurablesStorage::idOf)
    )
  }

  private fun holds(component: Component, text: String): Boolean {
    val own = when (component) {
      is JLabel -> component.text
      is AbstractButton -> component.text
      else -> null
    }
    return own?.contains(text, ignoreCase = true) == true || (component as? Container)?.components?.any { holds(it, text) } == true
  }
}
