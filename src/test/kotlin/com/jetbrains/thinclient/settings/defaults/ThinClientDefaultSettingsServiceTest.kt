package com.jetbrains.thinclient.settings.defaults

import com.intellij.configurationStore.defaults.DefaultSettingsService
import com.intellij.openapi.application.HostApplicationTest
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class ThinClientDefaultSettingsServiceTest : HostApplicationTest() {
  @Test
  fun `restoring the default settings stops at whether this client is the controller, while it has joined no host`() {
    val service = application.getService(DefaultSettingsService::class.java)
    assertThrows(IllegalStateException::class.java) { service.restoreDefaultSettings(null) }
  }
}
