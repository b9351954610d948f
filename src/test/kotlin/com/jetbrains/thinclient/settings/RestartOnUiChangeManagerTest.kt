/*
 * Checks that RestartOnUiChangeManager offers the restart dialog by default and stops once it is
 * set to false, fetching the application's instance anew at each step so the state read is the
 * shared one.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.application.HostApplicationTest
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RestartOnUiChangeManagerTest : HostApplicationTest() {
  @Test
  fun `the restart dialog is offered on a UI change until the user turns it off, for the whole application`() {
    assertTrue(RestartOnUiChangeManager.getInstance().showRestartDialogOption)
    RestartOnUiChangeManager.getInstance().setShowRestartDialog(false)
    assertFalse(RestartOnUiChangeManager.getInstance().showRestartDialogOption)
  }
}
