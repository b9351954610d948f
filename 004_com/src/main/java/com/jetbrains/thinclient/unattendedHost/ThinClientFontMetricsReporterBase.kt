package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

internal val logger: Logger = Logger.getInstance(ThinClientFontMetricsReporterBase::class.java)

/** Tells the host that the client controls how the client draws text, so that the host's text is as wide as the client's. */
interface ThinClientFontMetricsReporterBase {
  /** Starts telling [session] the client's text rendering properties while [lifetime] lives. */
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** Measures the font of [g] for [session], where the host's text was drawn at another width than the client's. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)

  companion object {
    fun getInstance(): ThinClientFontMetricsReporterBase =
      ApplicationManager.getApplication().getService(ThinClientFontMetricsReporterBase::class.java)
  }
}
