package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import kotlinx.coroutines.coroutineScope

/** A group that stands, under one composite [id], for several [actions]: its children are those of all the groups among them. */
class CompositeIdWrapperGroup(val id: String, val actions: List<AnAction>) : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> =
    actions.filterIsInstance<ActionGroup>().flatMap { it.getChildren(e).asList() }.toTypedArray()

  /** The children of all the groups among [actions] in [session], loaded at once, as one list. */
  suspend fun getChildren(session: SuspendingUpdateSessionInternal): List<AnAction> = coroutineScope {
    CompositeIdWrapperGroupGetChildrenFlatListClosure1x1(this@CompositeIdWrapperGroup, session).invoke(this)
  }
}
