// Stand-in for the IDE platform's action manager: creates the actions that plugin.xml registers under
// <actions> once each, and finds them by id.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.components.Service
import java.util.concurrent.ConcurrentHashMap

@Service
open class ActionManager(private val container: ComponentManagerImpl) {
  private val actions = ConcurrentHashMap<String, AnAction>()

  fun getAction(id: String): AnAction? {
    val className = container.descriptors.actions[id] ?: return null
    return actions.computeIfAbsent(id) { container.instantiate(className) as AnAction }
  }

  /** The id of [action], if it is one of the registered actions created already. */
  fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key

  /** The ids of the registered actions that start with [prefix]. */
  fun getActionIdList(prefix: String): List<String> = container.descriptors.actions.keys.filter { it.startsWith(prefix) }

  companion object {
    @JvmStatic
    fun getInstance(): ActionManager = ApplicationManager.getApplication().getService(ActionManager::class.java)
  }
}
