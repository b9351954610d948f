package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service

/** The host's side of the user interface that its clients see. */
class LuxHostService {
  /** Whether the welcome frame waits for a client instead of showing on the host's own screen. */
  @Volatile
  var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }

  companion object {
    @JvmStatic
    fun getInstance(): LuxHostService = service()
  }
}
