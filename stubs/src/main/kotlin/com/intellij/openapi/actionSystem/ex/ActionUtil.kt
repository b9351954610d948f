// Stand-in for the IDE platform's action utilities: the key under which a presentation keeps the actions shown inline with it,
// and updating and performing an action for an event.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.util.Key

object ActionUtil {
  @JvmField
  val INLINE_ACTIONS: Key<List<AnAction>> = Key.create("INLINE_ACTIONS")

  /** Lets [action] set [e]'s presentation. */
  @JvmStatic
  fun updateAction(action: AnAction, e: AnActionEvent) = action.update(e)

  /** Performs [action] for [e]. */
  @JvmStatic
  fun performAction(action: AnAction, e: AnActionEvent) = action.actionPerformed(e)
}
