// Stand-in for the IDE platform's extended action manager: an action performed between the calls that tell the action
// manager's listeners of it (the stand-in has no such listeners, so the action is only performed).
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

interface ActionManagerEx {
  fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, runnable: Runnable) = runnable.run()

  companion object {
    @JvmStatic
    fun getInstanceEx(): ActionManagerEx = ActionManager.getInstance()
  }
}
