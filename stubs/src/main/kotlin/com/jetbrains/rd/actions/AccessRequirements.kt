// Stand-in for the rd platform's access requirements of actions: what a client needs to use an action of the host, either
// levels of the kinds of access that the host grants it (each kind's levels ordered from least to most) or being the host's
// owner; an action states them, and the filter providers registered at the point decide per client.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName

/** A level of one kind of access; a higher [ordinal] grants more. */
interface AccessLevelMarker {
  val ordinal: Int
}

sealed class AccessRequirements {
  /** Each of [levels], or a higher one of its kind. */
  class Listed(val levels: Collection<AccessLevelMarker>) : AccessRequirements()

  /** Being the owner of the host. */
  object Owner : AccessRequirements()
}

/** An action that a client may use only when it meets [accessRequirements]. */
interface ActionWithAccessRequirements {
  val accessRequirements: AccessRequirements
}

/** Decides whether the client of a session may use an action. */
interface ActionFilterProvider {
  fun isAllowed(session: ClientAppSession, action: AnAction): Boolean

  companion object {
    val EP_NAME: ExtensionPointName<ActionFilterProvider> = ExtensionPointName("com.jetbrains.rd.actions.actionFilterProvider")
  }
}
