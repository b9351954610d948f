// Stand-in for the IDE platform's suspending update session: the session in which a menu's actions are updated and
// its groups expanded, off the event thread, keeping what it computed for each action under a key.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  /** The presentation of [action], updated in this session. */
  suspend fun presentation(action: AnAction): Presentation
}

interface SuspendingUpdateSessionInternal : SuspendingUpdateSession {
  /** The children of [group] in this session. */
  suspend fun childrenEx(group: ActionGroup): List<AnAction>

  /** Tells [visitor] each value that the session keeps: the action, the value's key and the value. */
  fun visitCaches(visitor: (AnAction, String, Any?) -> Unit)
}
