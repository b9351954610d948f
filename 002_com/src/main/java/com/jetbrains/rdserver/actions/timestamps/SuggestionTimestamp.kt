/*
 * Resolves the port forwarding suggestion for an action from the id kept in its timestamp model.
 * The lookup goes through the shared sessions map of the port forwarding utilities each time data
 * is requested.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.jetbrains.codeWithMe.model.SuggestionTimestampModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.portForwarding.utils.PortForwardingSessionUtils
import java.util.UUID

class SuggestionTimestamp(
  private val suggestionId: UUID
) : ActionTimestamp<SuggestionTimestampModel>(NAME, SuggestionTimestampModel(suggestionId)) {

  companion object {
    val NAME = ActionTimestampKey<SuggestionTimestamp, SuggestionTimestampModel>(PortForwardingDataKeys.SUGGESTION.name)
  }

  override fun getData(): Suggestion? {
        // An absent id yields null, while a non-null entry of another type makes the cast throw.
        return PortForwardingSessionUtils.sessionsMap[suggestionId] as Suggestion?
    }
}
