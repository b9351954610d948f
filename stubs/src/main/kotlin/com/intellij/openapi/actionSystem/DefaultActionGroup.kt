// Stand-in for the IDE platform's default action group: a group whose children are a list that its owner edits.
package com.intellij.openapi.actionSystem

open class DefaultActionGroup : ActionGroup() {
  private val actions = java.util.concurrent.CopyOnWriteArrayList<AnAction>()

  override fun getChildren(e: AnActionEvent?): Array<AnAction> = actions.toTypedArray()

  fun addAll(vararg actions: AnAction) {
    this.actions.addAll(actions)
  }

  fun removeAll() {
    actions.clear()
  }
}
