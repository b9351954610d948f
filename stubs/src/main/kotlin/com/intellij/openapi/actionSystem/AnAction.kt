// Stand-in for the IDE platform's actions: something the user can do from a menu, with the text that it shows.
package com.intellij.openapi.actionSystem

abstract class AnAction(val templateText: String? = null) {
  abstract fun actionPerformed(e: AnActionEvent)
}
