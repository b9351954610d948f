// Stand-in for the IDE platform's "New" group of the project view: the children of the main "New" group ("NewGroup"
// in the action manager).
package com.intellij.ide.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

open class WeighingNewActionGroup : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> =
    (ActionManager.getInstance().getAction("NewGroup") as? ActionGroup)?.getChildren(e) ?: emptyArray()
}
