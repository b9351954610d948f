// Stand-in for the IDE platform's suspending update session: the session in which a menu's actions are updated and
// its groups expanded, off the event thread.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction

interface SuspendingUpdateSessionInternal {
  /** The children of [group] in this session. */
  suspend fun childrenEx(group: ActionGroup): List<AnAction>
}
