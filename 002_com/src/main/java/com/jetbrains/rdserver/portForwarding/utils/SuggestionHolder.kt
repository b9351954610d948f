/*
 * Adapts a PortForwardingSuggestion to the Suggestion interface. It reads the host port from the
 * wrapped suggestion on each access rather than copying it.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.codeWithMe.model.PortForwardingSuggestion
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
internal class SuggestionHolder(private val suggestion: PortForwardingSuggestion) : Suggestion {
    override val suggestedHostPort: Int get() = suggestion.hostPortNumber
}
