// Stand-in for the IDE platform's data manager: the data providers registered for Swing components.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataProvider
import java.util.WeakHashMap
import javax.swing.JComponent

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
}
