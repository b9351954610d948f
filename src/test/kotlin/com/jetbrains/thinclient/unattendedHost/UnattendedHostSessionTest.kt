/*
 * Tests UnattendedHostSession against a RemoteControlModel whose session the test holds, so the
 * test can read what the client reports and fire openUrl as the host. AnsweredDialogs' static
 * fields answer the dialogs and outlive a test. Each test therefore clears the shown list first
 * and restores answer and doNotAsk at the end. Trusted domains go to a temporary config folder of
 * each test's own.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.jetbrains.codeWithMe.model.RemoteControlModel
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.unattendedHost.settings.TrustedDomainsSettings
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.GraphicsEnvironment
import java.nio.file.Path

class UnattendedHostSessionTest : HostApplicationTest() {
  private val lifetime = LifetimeDefinition()
  private val session = RemoteControlSession()

  @BeforeEach
  fun connect(@TempDir config: Path) {
    // the trusted domains are kept in the configuration folder, here a folder of the test's own
    System.setProperty("idea.config.path", config.toString())
    AnsweredDialogs.shown.clear()
    // Inside apply, this.session is the model's property, and it is set to the test's session; the
    // UnattendedHostSession is not kept, so the test reaches it only through the model and the
    // lifetime.
    UnattendedHostSession(RemoteControlModel().apply { this.session.set(this@UnattendedHostSessionTest.session) }, lifetime)
  }

  @AfterEach
  fun disconnect() {
    lifetime.terminate()
    application.exit(true, true, false)
    System.clearProperty("idea.config.path")
    AnsweredDialogs.answer = -1
    AnsweredDialogs.doNotAsk = false
  }

  @Test
  fun `the client tells the host its screens`() {
    waitFor { session.graphicsDevices.value != null }
    // A headless machine has no screen devices, so the client is expected to report an empty list.
    val screens = if (GraphicsEnvironment.isHeadless()) 0 else GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.size
    assertEquals(screens, session.graphicsDevices.value!!.size)
  }

  @Test
  fun `a URL from the host is asked about until the user trusts its domain`() {
    // The first option with the box ticked trusts the domain, so a later URL of that domain raises
    // no dialog and the count stays 1.
    AnsweredDialogs.answer = 0
    AnsweredDialogs.doNotAsk = true
    session.openUrl.fire("https://docs.trusted.test/page")
    assertEquals(1, AnsweredDialogs.shown.size)
    assertTrue(TrustedDomainsSettings.getInstance().isTrusted("docs.trusted.test"))

    session.openUrl.fire("https://docs.trusted.test/other")
    assertEquals(1, AnsweredDialogs.shown.size)
  }

  @Test
  fun `without the box ticked the domain stays unknown, and a URL without one is still asked about`() {
    AnsweredDialogs.answer = 1
    session.openUrl.fire("https://once.test/page")
    session.openUrl.fire("https://once.test/page")
    assertEquals(2, AnsweredDialogs.shown.size)
    assertFalse(TrustedDomainsSettings.getInstance().isTrusted("once.test"))

    // The box is ticked now, yet a mailto URL has no domain to trust, so it is asked about again
    // and the count reaches 3.
    AnsweredDialogs.doNotAsk = true
    session.openUrl.fire("mailto:someone")
    assertEquals(3, AnsweredDialogs.shown.size)
  }
}
