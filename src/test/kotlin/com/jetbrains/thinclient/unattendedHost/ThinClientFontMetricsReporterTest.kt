package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.RemoteControlModel
import com.jetbrains.codeWithMe.model.RemoteControlSession
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Tag
import org.junit.jupiter.api.Test
import java.awt.image.BufferedImage
import javax.swing.SwingUtilities

/**
 * The client's font metrics reporter, started by its session with the host that it controls. Both its sends stop at a
 * registry key whose name is hidden (it reads as "", so the key is off): the host is told no text rendering properties and no
 * further measures.
 */
@Tag("screen")
class ThinClientFontMetricsReporterTest : HostApplicationTest() {
  private val lifetime = clientLifetime

  @Test
  fun `a session with the controlled host starts the reporter, which stops at the hidden registry key`() {
    val session = RemoteControlSession()
    val sent = mutableListOf<List<FontMetrics>>()
    session.additionalFontMetrics.advise(lifetime) { sent.add(it) }
    UnattendedHostSession(RemoteControlModel().apply { this.session.set(session) }, lifetime)
    waitFor { session.graphicsDevices.value != null }

    val reporter = ThinClientFontMetricsReporterBase.getInstance()
    assertTrue(reporter is ThinClientFontMetricsReporter)
    val graphics = BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics()
    reporter.onMisSizedTextRendering(session, graphics)
    SwingUtilities.invokeAndWait {}

    assertNull(session.textRenderingProperties.value)
    assertTrue(sent.isEmpty())
  }
}
