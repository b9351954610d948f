package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rdclient.client.getFrontendSessionOrNull

/** The state of this client's connection to its host, noted in the log before a diagnostics request goes there. */
internal object ThinClientConnectionState {
  private val LOG = Logger.getInstance(ThinClientConnectionState::class.java)

  fun detectConnectionState() {
    val session = ApplicationManager.getApplication().getFrontendSessionOrNull()
    LOG.info("connection to the host: " + when {
      session == null -> "none"
      session.isDisposed -> "ended"
      else -> "open"
    })
  }
}
