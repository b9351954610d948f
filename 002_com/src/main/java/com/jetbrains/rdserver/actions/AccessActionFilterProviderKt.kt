package com.jetbrains.rdserver.actions

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.AccessLevelMarker
import com.jetbrains.rd.actions.AccessRequirements
import com.jetbrains.rd.platform.codeWithMe.permissions.FileAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.RunAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.ToolWindowAccessLevel
import com.jetbrains.rdserver.permissions.ClientPermissionManager

/** Checks whether the current permissions satisfy the required access level */
private fun ClientPermissionManager.hasAccessLevel(required: AccessLevelMarker): Boolean {
    // An unrecognised marker type yields null here and counts as not granted, so unknown
    // requirements deny access.
    val current = getAccessLevel(required) ?: return false
    // Relies on each level enum being declared from lowest to highest access, so a higher current
    // ordinal satisfies a lower requirement; reordering enum constants changes who is allowed.
    return required.ordinal <= current.ordinal
}

/** Returns the current permission manager access level according to its type */
private fun ClientPermissionManager.getAccessLevel(required: AccessLevelMarker): AccessLevelMarker? = when (required) {
    is ToolWindowAccessLevel -> toolWindowAccess
    is TerminalAccessLevel -> terminalAccess
    is FileAccessLevel -> fileAccess
    is RunAccessLevel -> runAccess
    else -> null // Unexpected access level type
}

/**
 * Checks whether access requirements are satisfied in the given session.
 *
 * For [AccessRequirements.Listed], enumerates over [AccessRequirements.Listed.levels] and
 * checks whether the current client permission level is equal to or above the specified level. In
 * particular, every [AccessLevelMarker] must be satisfied for this check to return true.
 *
 * For [AccessRequirements.Owner], checks whether the current [ClientAppSession.isOwner] is true.
 */
internal fun ClientPermissionManager.areSatisfied(session: ClientAppSession, requirements: AccessRequirements): Boolean = when (requirements) {
    is AccessRequirements.Listed -> requirements.levels.all { hasAccessLevel(it) }
    // Owner is a single object, so the when matches it by equality; an empty Listed set instead
    // passes, since all() on no levels is true.
    AccessRequirements.Owner -> session.isOwner()
}
