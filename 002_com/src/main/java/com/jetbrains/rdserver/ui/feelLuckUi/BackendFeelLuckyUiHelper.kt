package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

/** What a client asked the host to do, kept while the host does it, so that the UI which that opens on the host can tell. */
interface FeelLuckyUiMarker

/**
 * Runs what a remote client asks the host to do under the marker of that request (one helper per remote client,
 * client="remote"): the UI that it opens on the host finds the marker in [currentMarker].
 */
class BackendFeelLuckyUiHelper {
  @Volatile
  var currentMarker: FeelLuckyUiMarker? = null
    private set

  fun <T> executeWithUiInteractionMarker(marker: FeelLuckyUiMarker, action: () -> T): T {
    val previous = currentMarker
    currentMarker = marker
    try {
      return action()
    }
    finally {
      currentMarker = previous
    }
  }

  /** Runs [action] under [marker], as [executeWithUiInteractionMarker] does. */
  fun tryExecuteWithUiInteractionMarker(marker: FeelLuckyUiMarker, action: () -> Unit) = executeWithUiInteractionMarker(marker, action)

  /** Runs [action], which makes a component popup; nothing on this host refuses one, so it just runs. */
  fun <T> allowComponentPopup(action: () -> T): T = action()

  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.service()
  }
}
