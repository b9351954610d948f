/*
 * Finds the single OutputGatewayTab among the controlCenterTab extensions and checks that its text
 * control picks up host log lines while the control's lifetime lives. After the lifetime ends,
 * neither the control's text nor the tab's logs may gain new lines.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class OutputGatewayTabTest : HostApplicationTest() {
  @Test
  fun `the tab's control shows what the host logs while it lives`() {
    val tab = ExtensionPointName<Any>("com.jetbrains.rdserver.controlCenterTab").extensionList.filterIsInstance<OutputGatewayTab>().single()
    val lifetime = LifetimeDefinition()
    // The text property is kept past the lifetime's end so the test can see that it stays
    // unchanged.
    val text = tab.getControl(lifetime).textControl.text
    val logger = Logger.getInstance("#host")

    logger.info("the first line of the host")
    waitFor { text.value.contains("the first line of the host") }
    assertTrue(text.value.contains("the first line of the host"), text.value)

    lifetime.terminate()
    logger.info("a line after the control is gone")
    // A fixed 2.5 second pause gives any late log delivery time to show up before the negative
    // checks.
    Thread.sleep(2500)
    assertFalse(tab.logs.contains("a line after the control is gone"), tab.logs)
    assertFalse(text.value.contains("a line after the control is gone"), text.value)
  }
}
