// Stand-in for the IDE platform's action groups: an action that holds other actions, its children for an event.
package com.intellij.openapi.actionSystem

abstract class ActionGroup : AnAction() {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>

  /** A group itself does nothing when performed. */
  override fun actionPerformed(e: AnActionEvent) = Unit
}
