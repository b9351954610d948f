// Stand-in for the IDE platform's actions: something the user can do from a menu, with the text that it shows; an
// action brings its presentation up to date for an event and is performed on it.
package com.intellij.openapi.actionSystem

import javax.swing.JComponent

abstract class AnAction(val templateText: String? = null) {
  /** The presentation that the action starts from, with its template text. */
  val templatePresentation: Presentation by lazy { Presentation().also { it.text = templateText } }

  /** Brings the event's presentation up to date; an action that doesn't override it stays enabled and visible. */
  open fun update(e: AnActionEvent) {}

  abstract fun actionPerformed(e: AnActionEvent)

  /** The thread that [update] runs on. */
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  /** The stand-in's key events carry no data context for an action to act on, so the keys are not bound. */
  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, component: JComponent?) {}
}
