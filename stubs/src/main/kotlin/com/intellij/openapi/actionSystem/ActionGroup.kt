// Stand-in for the IDE platform's action groups: an action that holds other actions, its children for an event.
package com.intellij.openapi.actionSystem

abstract class ActionGroup : AnAction() {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>

  /** The visible children put in the order that the group shows them; as they are unless a group orders them. */
  open fun postProcessVisibleChildren(visibleChildren: List<AnAction>): List<AnAction> = visibleChildren

  /** A group itself does nothing when performed. */
  override fun actionPerformed(e: AnActionEvent) = Unit
}
