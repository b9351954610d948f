package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.ActionFilterProvider
import com.jetbrains.rd.actions.ActionWithAccessRequirements
import com.jetbrains.rdserver.permissions.ClientPermissionManager

/** Lets a client use an action only when the access that the host grants it satisfies the action's requirements. */
class AccessActionFilterProvider : ActionFilterProvider {
  override fun isAllowed(session: ClientAppSession, action: AnAction): Boolean {
    val requirements = (action as? ActionWithAccessRequirements)?.accessRequirements ?: return true
    return ClientPermissionManager.getInstance(session).areSatisfied(session, requirements)
  }
}

internal fun ClientAppSession.isOwner(): Boolean = isOwner
