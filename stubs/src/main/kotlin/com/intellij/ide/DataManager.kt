// Stand-in for the IDE platform's data manager: the data providers registered for Swing components, and the data context of a
// component that they make.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataProvider
import java.awt.Component
import java.util.WeakHashMap
import javax.swing.JComponent
import javax.swing.SwingUtilities

object DataManager {
  private val providers = WeakHashMap<JComponent, DataProvider>()

  @JvmStatic
  fun registerDataProvider(component: JComponent, provider: DataProvider) {
    synchronized(providers) { providers[component] = provider }
  }

  @JvmStatic
  fun getDataProvider(component: JComponent?): DataProvider? = synchronized(providers) { providers[component] }

  @JvmStatic
  fun removeDataProvider(component: JComponent) {
    synchronized(providers) { providers.remove(component) }
  }

  @JvmStatic
  fun getInstance(): DataManager = this

  /** The data of [component]: what the provider of the nearest component that has one, from it outwards, hands out. */
  fun getDataContext(component: Component?): DataContext = object : DataContext {
    @Suppress("UNCHECKED_CAST")
    override fun <T> getData(key: DataKey<T>): T? {
      var current = component
      while (current != null) {
        (current as? JComponent)?.let(::getDataProvider)?.getData(key.name)?.let { return it as T }
        current = SwingUtilities.getUnwrappedParent(current)
      }
      return null
    }
  }
}
