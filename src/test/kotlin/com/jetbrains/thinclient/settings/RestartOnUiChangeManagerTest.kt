package com.jetbrains.thinclient.settings

import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.PluginDescriptors
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class RestartOnUiChangeManagerTest {
  private lateinit var application: ApplicationImpl

  @BeforeEach
  fun start() {
    application = ApplicationImpl(PluginDescriptors(javaClass.classLoader))
    ApplicationManager.setApplication(application)
  }

  @AfterEach
  fun exit() = application.exit(true, true, false)

  @Test
  fun `the restart dialog is offered on a UI change until the user turns it off, for the whole application`() {
    assertTrue(RestartOnUiChangeManager.getInstance().showRestartDialogOption)
    RestartOnUiChangeManager.getInstance().setShowRestartDialog(false)
    assertFalse(RestartOnUiChangeManager.getInstance().showRestartDialogOption)
  }
}
