// Stand-in for the rd platform's ids of actions that are registered under none (a service of each remote client's session):
// each such action gets an id of its own the first time, the same one after.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import java.util.IdentityHashMap

class DynamicActionsIdHolder {
  private val ids = IdentityHashMap<AnAction, String>()

  fun getOrCreateId(action: AnAction): String = synchronized(ids) { ids.getOrPut(action) { "dynamic.${ids.size}" } }
}
