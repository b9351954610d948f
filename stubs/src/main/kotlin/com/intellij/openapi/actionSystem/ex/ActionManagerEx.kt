// Stand-in for the IDE platform's action manager with the steps around performing an action: the manager that the host
// stand-in makes (plugin.xml of stubs/). The stand-in has no listeners of performed actions, so it runs the action alone.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.ComponentManagerImpl

class ActionManagerEx(container: ComponentManagerImpl) : ActionManager(container) {
  /** Performs [action] for [event] by running [performRunnable]. */
  fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, performRunnable: Runnable): AnActionResult {
    performRunnable.run()
    return AnActionResult.PERFORMED
  }
}

/** Whether an action was performed. */
class AnActionResult private constructor(val isPerformed: Boolean) {
  companion object {
    @JvmField
    val PERFORMED: AnActionResult = AnActionResult(true)
  }
}
