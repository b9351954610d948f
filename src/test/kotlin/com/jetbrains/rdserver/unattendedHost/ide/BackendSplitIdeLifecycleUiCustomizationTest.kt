/*
 * Checks which IdeLifecycleUiCustomization an application gets after Main.launch: after an
 * unattendedHost launch it is BackendSplitIdeLifecycleUiCustomization, which never asks before
 * exit, and after showDialog an exit confirmation may be shown. Each test builds a fresh
 * ApplicationImpl after the launch and registers it with ApplicationManager, so that getInstance
 * resolves against it.
 */
package com.jetbrains.rdserver.unattendedHost.ide

import com.intellij.idea.Main
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.PluginDescriptors
import com.intellij.platform.ide.core.customization.IdeLifecycleUiCustomization
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Path

class BackendSplitIdeLifecycleUiCustomizationTest {
  /** A new application of the host stand-in, in the mode that the last launch set. */
  private fun newApplication(): ApplicationImpl =
    ApplicationImpl(PluginDescriptors(javaClass.classLoader)).also { ApplicationManager.setApplication(it) }

  @Test
  fun `on the unattended host the application exits on request without asking`(@TempDir project: Path) {
    val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    // the launch stops at premain's numeric-key lookup, after the launcher set the application's mode
    assertThrows<NoSuchMethodException> {
      Main.launch(listOf("unattendedHost", "-p", port.toString(), "-l", "127.0.0.1", project.toString()))
    }
    val application = newApplication()
    val customization = IdeLifecycleUiCustomization.getInstance()
    assertTrue(customization is BackendSplitIdeLifecycleUiCustomization, customization.javaClass.name)
    // false means that exit goes ahead without a confirmation dialog.
    assertFalse(customization.canShowExitConfirmation)

    // exit() with default arguments completes at once, as exited shows.
    application.exit()
    assertTrue(application.exited.isDone)
  }

  @Test
  fun `an application that is no remote development host may ask before it exits`() {
    Main.launch(listOf("showDialog"))
    val application = newApplication()
    try {
      assertTrue(IdeLifecycleUiCustomization.getInstance().canShowExitConfirmation)
    }
    finally {
      // Exits in finally so the application of this test goes away even when the assertion fails.
      application.exit(true, true, false)
    }
  }
}
