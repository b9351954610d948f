// Stand-in for the IDE platform's separator: the line between groups of actions in a menu; performing it does nothing.
package com.intellij.openapi.actionSystem

class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) = Unit
}
