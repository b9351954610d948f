/*
 * Checks that a client's LocaleAndRegionModel, set over its protocol, changes the host JVM's
 * default Locale once PerClientProtocolExtListenerManager delivers that client's messages. Because
 * the test changes process-wide defaults, it saves them when the test instance is built and
 * restores them after each test.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.LocaleAndRegionModel
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import java.util.Locale

class BackendLanguageAndRegionSettingsListenerTest : HostApplicationTest() {
  private val hostLocale = Locale.getDefault()
  /**
   * Each Locale.Category can hold its own default, so each one is saved besides the plain default.
   */
  private val hostLocales = Locale.Category.values().associateWith(Locale::getDefault)

  @AfterEach
  fun restoreLocale() {
    Locale.setDefault(hostLocale)
    // setDefault(Locale) also resets the category defaults, so the plain default is restored first
    // and the categories after it.
    hostLocales.forEach(Locale::setDefault)
  }

  @Test
  fun `the host takes the language and region that the client sets`() {
    val protocol = Protocol()
    // Values set on the protocol reach the host only after startDeliveringMessages is called.
    PerClientProtocolExtListenerManager(connectClient("guest", protocol = protocol), clientLifetime).startDeliveringMessages()

    protocol.settingsModel.localeAndRegion.set(LocaleAndRegionModel("de", "AT"))
    waitFor { Locale.getDefault() == Locale.forLanguageTag("de-AT") }
    // no region: the language tag's own
    protocol.settingsModel.localeAndRegion.set(LocaleAndRegionModel("zh-CN", ""))
    // "zh-CN" with an empty region resolves to Chinese with region CN, which equals
    // SIMPLIFIED_CHINESE.
    waitFor { Locale.getDefault() == Locale.SIMPLIFIED_CHINESE }
  }
}
