/*
 * Launches with the showDialog starter and no open project, and checks that the application has
 * already exited and its lifetime has ended by the time launch returns.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.idea.Main
import com.jetbrains.rd.util.lifetime.isAlive
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ShowDialogStarterTest {
  @Test
  fun `the starter ends the application when no project is open`() {
    val application = Main.launch(listOf("showDialog"))
    assertTrue(application.exited.isDone)
    assertTrue(!application.lifetime.isAlive)
  }
}
