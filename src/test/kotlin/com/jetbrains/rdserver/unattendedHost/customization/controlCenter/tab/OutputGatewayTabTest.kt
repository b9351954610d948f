package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab

import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.extensions.PluginDescriptors
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class OutputGatewayTabTest {
  private lateinit var application: ApplicationImpl

  @BeforeEach
  fun start() {
    application = ApplicationImpl(PluginDescriptors(javaClass.classLoader))
    ApplicationManager.setApplication(application)
  }

  @AfterEach
  fun exit() = application.exit(true, true, false)

  @Test
  fun `the tab's control shows what the host logs while it lives`() {
    val tab = ExtensionPointName<Any>("com.jetbrains.rdserver.controlCenterTab").extensionList.filterIsInstance<OutputGatewayTab>().single()
    val lifetime = LifetimeDefinition()
    val text = tab.getControl(lifetime).textControl.text
    val logger = Logger.getInstance("#host")

    logger.info("the first line of the host")
    val deadline = System.currentTimeMillis() + 10_000
    while (!text.value.contains("the first line of the host") && System.currentTimeMillis() < deadline) Thread.sleep(100)
    assertTrue(text.value.contains("the first line of the host"), text.value)

    lifetime.terminate()
    logger.info("a line after the control is gone")
    Thread.sleep(2500)
    assertFalse(tab.logs.contains("a line after the control is gone"), tab.logs)
    assertFalse(text.value.contains("a line after the control is gone"), text.value)
  }
}
